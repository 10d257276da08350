/*
 * Resets a password by phone with reset_pwd_by_phone. It sends phone, area code, the new password,
 * the verification code and the platform the code came from. All five go into the inherited params
 * map under their field names, and no reply data is read.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.ixvevan.client.constant.VerifyCodePlatform;
import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 通过手机重置用户密码
 */
public class ResetPasswordByPhoneCommand extends AhcCommand {

    private String phone;
    private String areaCode;
    private String password;
    private String verifyCode;
    private VerifyCodePlatform verifyCodePlatform;

    public ResetPasswordByPhoneCommand(Context context, String phone, String areaCode, String password, String verifyCode, VerifyCodePlatform verifyCodePlatform) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        this.password = password;
        this.verifyCode = verifyCode;
        this.verifyCodePlatform = verifyCodePlatform;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        // The phone and area code need to match the pair used when the verification code was
        // requested.
        params.put("phone", phone);
        params.put("areaCode", areaCode);
        params.put("password", password);
        params.put("verifyCode", verifyCode);
        // VerifyCodePlatform is put as the enum object itself.
        params.put("verifyCodePlatform", verifyCodePlatform);
        return params;
    }

    @Override
    public String getCommand() {
        return "reset_pwd_by_phone";
    }
}
