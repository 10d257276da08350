/*
 * Asks for a verification code to be sent to an email address with get_verifycode_by_email. The
 * BussType value goes into the params map as the enum object, not as a string or number.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.ixvevan.client.constant.BussType;
import com.torrelia.framwork.AHCCommand.AhcCommand;

/**
 * 通过邮箱获取验证码
 */
public class GetVerifyCodeByEmailCommand extends AhcCommand {

    private String email;
    private BussType bussType;

    public GetVerifyCodeByEmailCommand(Context context, String email, BussType bussType) {
        super(context);
        this.email = email;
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
        params.put("email", email);
        // The enum is put as-is, so any conversion to a wire value happens wherever the map is
        // consumed.
        params.put("bussType", bussType);
        return params;
    }

    @Override
    public String getCommand() {
        return "get_verifycode_by_email";
    }
}
