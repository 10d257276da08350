/*
 * Sends "login_by_phone" with the number, area code and password. On success it stores the number
 * under "useraccount" and sets "isLoginByThird" to false.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;
import com.torrelia.framwork.utiles.PreferenceHelper;

import java.util.Map;

/**
 * 手机号登录; on success the number is kept as "useraccount"
 */
public class LoginByPhoneCommand extends AhcCommand {

    private String phone;
    private String areaCode;
    private String password;

    public LoginByPhoneCommand(Context context, String phone, String areaCode, String password) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        this.password = password;
    }

    @Override
    public void onSuccess() {
        // Only the bare number is stored, without the area code. This is the same form
        // LoginByVerifyCodeCommand writes, so "useraccount" looks alike after either phone login.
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
        params.put("password", password);
        return params;
    }

    @Override
    public String getCommand() {
        return "login_by_phone";
    }
}
