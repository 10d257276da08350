/*
 * Sends "register_by_email" with the email and password. Unlike the email login, success writes no
 * preferences, so "useraccount" is left unchanged.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 邮箱注册
 */
public class RegisterByEmailCommand extends AhcCommand {

    private String email;
    private String password;

    public RegisterByEmailCommand(Context context, String email, String password) {
        super(context);
        this.email = email;
        this.password = password;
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
        return params;
    }

    @Override
    public String getCommand() {
        return "register_by_email";
    }
}
