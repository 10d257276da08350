/*
 * Issues a "cancelAccount" request with no parameters of its own: getParams returns the inherited
 * params unchanged. Neither callback clears any stored login preferences.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 注销账号
 */
public class CancelAccountCommand extends AhcCommand {


    public CancelAccountCommand(Context context) {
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
        return "cancelAccount";
    }
}
