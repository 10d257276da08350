/*
 * Sends "login_by_email" with the email and password. On success it records the email under
 * "useraccount" and sets "isLoginByThird" to false, the same two keys the phone and
 * verification-code logins write.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;
import com.torrelia.framwork.utiles.PreferenceHelper;

import java.util.Map;

/**
 * 邮箱登录; on success the account is kept as "useraccount"
 */
public class LoginByEmailCommand extends AhcCommand {

    private String email;
    private String password;

    public LoginByEmailCommand(Context context, String email, String password) {
        super(context);
        this.email = email;
        this.password = password;
    }

    @Override
    public void onSuccess() {
        PreferenceHelper.getInstance(context).putString("useraccount", email);
        // This resets the flag that LoginByThirdCommand sets to true, so after an email login it
        // reads false.
        PreferenceHelper.getInstance(context).putBoolean("isLoginByThird", false);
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
        return "login_by_email";
    }
}
