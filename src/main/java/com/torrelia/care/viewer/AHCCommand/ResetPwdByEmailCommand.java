/*
 * Sends "reset_pwd_by_email" with the email, the new password and a verification code. Success
 * neither logs in nor writes preferences, so "useraccount" is set only by a later login command.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 邮箱重置密码
 */
public class ResetPwdByEmailCommand extends AhcCommand {

    private String email;
    private String password;
    private String verifyCode;

    public ResetPwdByEmailCommand(Context context, String email, String password, String verifyCode) {
        super(context);
        this.email = email;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        params.put("email", email);
        params.put("password", password);
        params.put("verifyCode", verifyCode);
        return params;
    }

    @Override
    public String getCommand() {
        return "reset_pwd_by_email";
    }
}
