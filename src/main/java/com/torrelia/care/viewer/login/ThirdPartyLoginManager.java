/*
 * Holds the app's list of usable ShareSDK login platforms and a Google sign-in client, and turns a
 * platform login into the arguments of LoginListener.onSuccess. The single instance is created on
 * the first getInstance call; its constructor filters ShareSDK's platform list and builds the
 * Google client. loginByPlatformName and loginWithPlatform each pick a platform by name and pass
 * it to doPlatformLogin, which drives a ThirdPartyAuthHandler and maps the platform name to an
 * AccountType code. loginByGoogle reports a Google account directly with the GOOGLE code;
 * startGoogleSignIn launches the sign-in intent. logout clears authorization on the listed
 * platforms and signs out of Google.
 */
package com.torrelia.care.viewer.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.ixvevan.client.constant.AccountType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareViewerApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ThirdPartyLoginManager {
    /**
     * Names compared with Platform.getName() to pick platforms and map them to account types.
     */
    public static final String WECHAT = "Wechat";
    public static final String QQ_NAME = "QQ";
    public static final String WEIBO = "SinaWeibo";
    public static final String GOOGLE_PLUS = "GooglePlus";
    public static final String FACEBOOK = "Facebook";
    public static final String TWITTER = "Twitter";
    private final String tag=ThirdPartyLoginManager.class.getSimpleName();
    private final String googleClientId="YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    private GoogleSignInClient googleSignInClient;
    /**
     * Filled once by loadPlatforms; read by loginByPlatformName and logout.
     */
    private List<Platform> platformList;
    /**
     * Details of the last platform login, overwritten by each successful doPlatformLogin result.
     */
    private String userId;
    private String userName;
    private String userIcon;
    private static ThirdPartyLoginManager instance;

    /**
     * Creates the instance on the first call, which loads platforms from ShareSDK; later calls
     * return the same object.
     */
    public static ThirdPartyLoginManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartyLoginManager();
        }
        return instance;
    }

    private ThirdPartyLoginManager() {
        platformList = new ArrayList<Platform>();
        loadPlatforms();
    }

    private void initGoogleSignIn(){
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(CareViewerApplication.getInstance().getContext(), gso);
    }

    /**
     * Each call creates its own ThirdPartyAuthHandler, so separate logins do not share handler
     * state.
     */
    private void doPlatformLogin(Context context, String platformName, final LoginListener listener) {
        ThirdPartyAuthHandler handler = new ThirdPartyAuthHandler();
        handler.setPlatformName(platformName);
        handler.setCallback(new LoginCallback() {
            public boolean onAuthResult(String platName, HashMap<String, Object> res) {
                // A null name means ThirdPartyAuthHandler saw a cancel or an error.
                if (platName == null) {
                    listener.onFailure();
                    return false;
                }
                // Reads the id, token, name and icon that ShareSDK stored for the platform after
                // authorization, not the entries of the res map.
                Platform platform = ShareSDK.getPlatform(platName);
                userId = platform.getDb().getUserId();
                String token = platform.getDb().getToken();
                String plateName = platform.getName();
                userName = platform.getDb().getUserName();
                userIcon = platform.getDb().getUserIcon();
                "m".equals(platform.getDb().getUserGender());
                // Stays 0 for a name the switch does not list; for example, "SinaWeibo" becomes
                // AccountType.WEIBO.intValue().
                int accountType = 0;
                switch (plateName) {
                    case QQ_NAME:
                        accountType = AccountType.QQ.intValue();
                        break;
                    case WEIBO:
                        accountType = AccountType.WEIBO.intValue();
                        break;
                    case WECHAT:
                        accountType = AccountType.WEIXIN.intValue();
                        break;
                    case GOOGLE_PLUS:
                        accountType = AccountType.GOOGLE.intValue();
                        break;
                    case FACEBOOK:
                        accountType = AccountType.FB.intValue();
                        break;
                    case TWITTER:
                        accountType = AccountType.TWITER.intValue();
                        break;
                }
                HmLog.i(tag,  "loginByThirdParty: accountType:" + accountType
                        + ",thirdUid:" + ThirdPartyLoginManager.this.userId);
                listener.onSuccess(accountType, userId, token, userName, userIcon);
                // ThirdPartyAuthHandler does not read this return value.
                return false;
            }
        });
        handler.startLogin();
    }
  
    /**
     * Null is refused. WeChat and GooglePlus count only when isClientValid() holds, the listed
     * share-only names are refused, and any other name is accepted.
     */
    public boolean isSupportedPlatform(Platform platform) {
        if (platform == null) {
            return false;
        }
        String pName = platform.getName();
        if (WECHAT.equals(pName)) {
            if (!platform.isClientValid()) {
                return false;
            }
        } else if (GOOGLE_PLUS.equals(pName)) {
            if (!platform.isClientValid()) {
                return false;
            }
        } else if ("WechatMoments".equals(pName)) {
            return false;
        } else if ("WechatFavorite".equals(pName)) {
            return false;
        } else if ("ShortMessage".equals(pName)) {
            return false;
        } else if ("Email".equals(pName)) {
            return false;
        } else if ("Pinterest".equals(pName)) {
            return false;
        } else if ("Yixin".equals(pName)) {
            return false;
        } else if ("YixinMoments".equals(pName)) {
            return false;
        } else if ("Line".equals(pName)) {
            return false;
        } else if ("Bluetooth".equals(pName)) {
            return false;
        } else if ("WhatsApp".equals(pName)) {
            return false;
        } else if ("Pocket".equals(pName)) {
            return false;
        } else if ("BaiduTieba".equals(pName)) {
            return false;
        } else if ("Laiwang".equals(pName)) {
            return false;
        } else if ("LaiwangMoments".equals(pName)) {
            return false;
        } else if ("Alipay".equals(pName)) {
            return false;
        }

        return true;
    }

    /**
     * Appends to platformList without clearing it, so it relies on running once from the
     * constructor. Unsupported and CustomPlatform entries are skipped, and the Google client is
     * built even when ShareSDK returns no list.
     */
    void loadPlatforms() {
        Platform[] pArray = ShareSDK.getPlatformList();
        if (pArray != null) {
            for (Platform platform : pArray) {
                if (!isSupportedPlatform(platform)) {
                    continue;
                }
                if (platform instanceof CustomPlatform) {
                    continue;
                }
                platformList.add(platform);
            }
        }
        initGoogleSignIn();
    }

    /**
     * 使用google注册登录接口
     * */
    public void loginByGoogle(GoogleSignInAccount account, LoginListener listener){
        // account must be non-null; a missing photo URL is reported as an empty string, not null.
        String thirdUid = account.getId();
        String token = account.getIdToken();
        String userName = account.getDisplayName();
        Uri userIcon = account.getPhotoUrl();
        HmLog.i(tag,"loginByGoogle thirdUid:"+thirdUid);
        listener.onSuccess(AccountType.GOOGLE.intValue(), thirdUid, token, userName, userIcon == null ? "" :  userIcon.toString());
    }

    public void logout() {
        // Only platforms kept in the filtered list are cleared here.
        if (platformList.size() > 0) {
            Iterator iter = platformList.iterator();
            while (iter.hasNext()) {
                Platform platform = (Platform) iter.next();
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                }
            }
        }
        if(googleSignInClient!=null){
            googleSignInClient.signOut();
        }
    }

    public void startGoogleSignIn(Activity activity){
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The activity's onActivityResult must match request code 8033 to receive the sign-in
        // result.
        activity.startActivityForResult(signInIntent, 8033);
    }
    
    public void loginByPlatformName(Context context, String platformName, LoginListener listener){
        // Searches only the filtered list. Any name not found there, such as GooglePlus dropped
        // for an invalid client, falls back to ShareSDK's GooglePlus platform.
        for (Platform platform : platformList) {
            if (platformName.equals(platform.getName())) {
                doPlatformLogin(context, platform.getName(), listener);
                HmLog.d("startOtherLogin", "platform.getName() = " + platform.getName());
                return;
            }
        }
        Platform platform=ShareSDK.getPlatform(GooglePlus.NAME);
        if (GOOGLE_PLUS.equals(platform.getName())) {
            doPlatformLogin(context, platform.getName(), listener);
        }
    }
    
    public void loginWithPlatform(Context context, String platformName, LoginListener listener) {
        // Searches ShareSDK's full list, so platforms filtered out by isSupportedPlatform can
        // still be chosen here.
        Platform[] pArray = ShareSDK.getPlatformList();
        // Returns without calling the listener when ShareSDK has no list, and likewise when no
        // platform matches.
        if (pArray == null){
            return;
        }
        for (Platform platform : pArray) {
            if (platformName.equals(platform.getName())) {
                // A platform whose client check fails gets a toast and onFailure; the toast uses
                // the WeChat-not-installed tip whatever the platform.
                if (!platform.isClientValid()) {
                    Toast.makeText(context, R.string.wxclient_is_not_installed_tips, Toast.LENGTH_SHORT).show();
                    listener.onFailure();
                    return;
                }
                // Clears a stored authorization; startLogin repeats the same check.
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                }
                doPlatformLogin(context, platform.getName(), listener);
                break;
            }
        }
    }

    /**
     * Result of a login: onSuccess carries the AccountType code, platform user id, token, nickname
     * and avatar URL.
     */
    public interface LoginListener {
        void onFailure();

        void onSuccess(int accessType, String thirdUid, String token, String nickName, String headUrl);
    }
}
