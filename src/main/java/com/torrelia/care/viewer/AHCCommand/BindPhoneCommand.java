/*
 * Sends a "bind_phone" request with the number, area code, verification code and
 * VerifyCodePlatform. The platform value is placed in params as the enum object itself, not as a
 * string.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.ixvevan.client.constant.VerifyCodePlatform;
import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 绑定手机号
 */
public class BindPhoneCommand extends AhcCommand {

    private String phone;
    private String areaCode;
    private String verifyCode;
    private VerifyCodePlatform verifyCodePlatform;

    public BindPhoneCommand(Context context, String phone, String areaCode, String verifyCode, VerifyCodePlatform verifyCodePlatform) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        this.verifyCode = verifyCode;
        this.verifyCodePlatform = verifyCodePlatform;
    }

    /**
     * Nothing is stored on success. Unlike the phone logins, the bound number is not written to
     * "useraccount", so a caller that needs it there must store it itself.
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
        params.put("verifyCode", verifyCode);
        params.put("verifyCodePlatform", verifyCodePlatform);
        return params;
    }

    @Override
    public String getCommand() {
        return "bind_phone";
    }
}
