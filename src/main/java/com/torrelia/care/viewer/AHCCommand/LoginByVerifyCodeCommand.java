/*
 * Logs in under "login_by_verifycode" with the number, area code and a verification code; no
 * password is sent. On success the number goes to "useraccount" and "isLoginByThird" is set to
 * false.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;
import com.torrelia.framwork.utiles.PreferenceHelper;

import java.util.Map;

/**
 * 验证码登录; on success the number is kept as "useraccount"
 */
public class LoginByVerifyCodeCommand extends AhcCommand {

    private String phone;
    private String areaCode;
    private String verifyCode;

    public LoginByVerifyCodeCommand(Context context, String phone, String areaCode, String verifyCode) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onSuccess() {
        // These are the same keys and values LoginByPhoneCommand writes, so the stored preferences
        // do not show which of the two logins was used.
        PreferenceHelper.getInstance(context).putString("useraccount", phone);
        PreferenceHelper.getInstance(context).putBoolean("isLoginByThird", false);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        params.put("phone", phone);
        params.put("areaCode", areaCode);
        params.put("verifyCode", verifyCode);
        return params;
    }

    @Override
    public String getCommand() {
        return "login_by_verifycode";
    }
}
