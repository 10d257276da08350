/*
 * Registers a number through "register_by_phone". It sends the number, area code, password,
 * verification code and VerifyCodePlatform, with the platform placed in params as the enum object
 * itself.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.ixvevan.client.constant.VerifyCodePlatform;
import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 手机号注册
 */
public class RegisterByPhoneCommand extends AhcCommand {

    private String phone;
    private String areaCode;
    private String password;
    private String verifyCode;
    private VerifyCodePlatform verifyCodePlatform;

    public RegisterByPhoneCommand(Context context, String phone, String areaCode, String password, String verifyCode, VerifyCodePlatform verifyCodePlatform) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        this.password = password;
        this.verifyCode = verifyCode;
        this.verifyCodePlatform = verifyCodePlatform;
    }

    /**
     * Unlike the phone logins, success leaves "useraccount" and "isLoginByThird" as they were.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        params.put("phone", phone);
        params.put("areaCode", areaCode);
        params.put("password", password);
        params.put("verifyCode", verifyCode);
        // As in BindPhoneCommand, the platform is put in as the object, not converted to a string.
        params.put("verifyCodePlatform", verifyCodePlatform);
        return params;
    }

    @Override
    public String getCommand() {
        return "register_by_phone";
    }
}
