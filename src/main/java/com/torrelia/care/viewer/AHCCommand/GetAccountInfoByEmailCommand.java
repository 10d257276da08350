/*
 * Sends get_account_info_by_email with the email given to the constructor. On success it copies
 * the userId entry of the inherited result map into a field, which getUserId exposes.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

/**
 * 根据邮箱查询用户
 */
public class GetAccountInfoByEmailCommand extends AhcCommand {

    private String email;
    private String userId;

    public GetAccountInfoByEmailCommand(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    public void onSuccess() {
        // The cast throws ClassCastException if the entry is not a String, and a missing key
        // leaves userId null.
        userId = (String) result.get("userId");
    }

    @Override
    public void onFailure() {

    }

    @Override
    public java.util.Map getParams() {
        params.put("email", email);
        return params;
    }

    @Override
    public String getCommand() {
        return "get_account_info_by_email";
    }

    /**
     * Returns null until onSuccess has stored a value.
     */
    public String getUserId() {
        return userId;
    }
}
