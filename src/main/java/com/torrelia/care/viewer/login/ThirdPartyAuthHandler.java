/*
 * Runs one ShareSDK user-info authorization for a named platform and delivers the outcome to a
 * LoginCallback on the main thread. Callers set the platform name and callback, then call
 * startLogin, which clears any existing authorization, installs a listener and calls showUser. The
 * listener turns each result for ACTION_USER_INFOR into a Message for a Handler bound to the main
 * looper. handleMessage unpacks that Message and calls the callback. Cancel and error both reach
 * the callback as a null name and a null map; success passes the platform name and the user data
 * map.
 */
package com.torrelia.care.viewer.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.ixvevan.client.internal.HmLog;

import java.util.HashMap;

public class ThirdPartyAuthHandler implements Handler.Callback {
    private final String tag=ThirdPartyAuthHandler.class.getSimpleName();
    /**
     * Values for Message.what that tell handleMessage which outcome the listener saw.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;
    private Handler handler;
    private LoginCallback callback;
    private String platformName;

    public ThirdPartyAuthHandler() {
        // Bound to the main looper, so handleMessage, and with it the LoginCallback, runs on the
        // main thread whatever thread the SDK listener uses.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public void startLogin() {
        HmLog.i(tag,"loginByThirdParty: platform: = " + platformName);
        // With no name, or a name ShareSDK does not resolve, this returns without any callback, so
        // the caller is never notified.
        if (platformName == null) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            return;
        }
        // Removing a still-valid authorization forces a fresh login instead of reusing the stored
        // account.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform platform, int action, Throwable t) {
                HmLog.i(tag,"loginByThirdParty: Throwable:" + t);
                // Only results for the user-info action are forwarded; others are just logged.
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_ERROR;
                    msg.arg2 = action;
                    msg.obj = t;
                    handler.sendMessage(msg);
                }
                t.printStackTrace();
            }

            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                HmLog.i(tag,"loginByThirdParty: res:" + res);
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    msg.arg2 = action;
                    // Name and map travel together as a two-element array, which handleMessage
                    // unpacks by index.
                    msg.obj = new Object[] {plat.getName(), res };
                    handler.sendMessage(msg);
                }
            }

            public void onCancel(Platform platform, int action) {
                HmLog.i(tag,"loginByThirdParty: onCancel:" + platform);
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_CANCEL;
                    msg.arg2 = action;
                    msg.obj = platform;
                    handler.sendMessage(msg);
                }
            }
        });
        // Requesting the user's info starts authorization; the result comes back through the
        // listener above.
        platform.showUser(null);
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    /**
     * Returns false, so the Handler's own handleMessage also runs; a plain Handler does nothing
     * there.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_AUTH_CANCEL:
            // 取消
            HmLog.i(tag,"MSG_AUTH_CANCEL:"+msg.obj.toString());
            if (callback != null) {
                // A null name is the failure signal; ThirdPartyLoginManager turns it into
                // onFailure.
                callback.onAuthResult(null, null);
            }
            break;
        case MSG_AUTH_ERROR:
            Throwable t = (Throwable) msg.obj;
            HmLog.i(tag,"MSG_AUTH_ERROR:"+t.getMessage());
            t.printStackTrace();
            if (callback != null) {
                callback.onAuthResult(null, null);
            }
            break;
        case MSG_AUTH_COMPLETE:
            // 成功
            HmLog.i(tag,"MSG_AUTH_COMPLETE:"+msg.obj.toString());
            Object[] objs = (Object[]) msg.obj;
            String platName = (String) objs[0];
            // Index 1 holds the user data map that onComplete received from ShareSDK.
            HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
            if (callback != null) {
                callback.onAuthResult(platName, res);
            }
            break;
        }
        return false;
    }
}
