/*
 * Sends get_account_info_by_phone with a phone number and area code, both passed as separate
 * params. onSuccess reads userId from the inherited result map, and getUserId returns it
 * afterwards.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

/**
 * 根据手机号查询用户
 */
public class GetAccountInfoByPhoneCommand extends AhcCommand {

    private String phone;
    private String areaCode;
    private String userId;

    public GetAccountInfoByPhoneCommand(Context context, String phone, String areaCode) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
    }

    @Override
    public void onSuccess() {
        // A missing userId entry leaves this null; a non-String value throws ClassCastException
        // here.
        userId = (String) result.get("userId");
    }

    @Override
    public void onFailure() {

    }

    @Override
    public java.util.Map getParams() {
        params.put("phone", phone);
        params.put("areaCode", areaCode);
        return params;
    }

    @Override
    public String getCommand() {
        return "get_account_info_by_phone";
    }

    /**
     * Only meaningful after onSuccess; before that, or after a failure, it returns null.
     */
    public String getUserId() {
        return userId;
    }
}
