/*
 * Asks for a verification code by phone with get_verifycode_by_phone, passing phone, area code and
 * a BussType. The enum is put into the inherited params map unchanged, and no reply data is kept.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.ixvevan.client.constant.BussType;
import com.torrelia.framwork.AHCCommand.AhcCommand;

/**
 * 根据手机获取验证码
 */
public class GetVerifyCodeByPhoneCommand extends AhcCommand {

    private String phone;
    private String areaCode;
    private BussType bussType;

    public GetVerifyCodeByPhoneCommand(Context context, String phone, String areaCode, BussType bussType) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        this.bussType = bussType;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public java.util.Map getParams() {
        params.put("phone", phone);
        // The area code is sent as its own entry beside the phone, not joined to it.
        params.put("areaCode", areaCode);
        params.put("bussType", bussType);
        return params;
    }

    @Override
    public String getCommand() {
        return "get_verifycode_by_phone";
    }
}
