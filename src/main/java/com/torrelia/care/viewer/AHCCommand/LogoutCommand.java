/*
 * Sends "logout" with no parameters of its own. Neither callback touches the preferences the login
 * commands write, such as "useraccount" or "isLoginByThird".
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 退出登录
 */
public class LogoutCommand extends AhcCommand {


    public LogoutCommand(Context context) {
        super(context);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        return params;
    }

    @Override
    public String getCommand() {
        return "logout";
    }
}
