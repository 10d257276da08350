/*
 * Logs in through a third-party platform. getParams sends the account type, openId as
 * "thirdPlatformUid" and the access token as "thirdPlatformToken". The nickname and avatar are
 * never sent; they are only written to preferences on success.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;
import com.torrelia.framwork.utiles.PreferenceHelper;

import java.util.Map;

/**
 * 第三方登录; on success the platform's nickname and picture are kept for the user screens
 */
public class LoginByThirdCommand extends AhcCommand {

    private int accountType;
    private String openId;
    private String nickName;
    private String avatar;
    private String accessToken;

    public LoginByThirdCommand(Context context, int accountType, String openId, String nickName, String avatar, String accessToken) {
        super(context);
        this.accountType = accountType;
        this.openId = openId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.accessToken = accessToken;
    }

    @Override
    public void onSuccess() {
        // These are the values the caller passed in, not values from the reply. They are stored
        // under "nickname" and "userIcon".
        PreferenceHelper.getInstance(context).putString("nickname", nickName);
        PreferenceHelper.getInstance(context).putString("userIcon", avatar);
        // The email, phone and verification-code logins set this back to false. Unlike them, this
        // login does not write "useraccount", so that key keeps any earlier value.
        PreferenceHelper.getInstance(context).putBoolean("isLoginByThird", true);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        params.put("accountType", accountType);
        params.put("thirdPlatformUid", openId);
        params.put("thirdPlatformToken", accessToken);
        return params;
    }

    @Override
    public String getCommand() {
        return "login_by_third";
    }
}
