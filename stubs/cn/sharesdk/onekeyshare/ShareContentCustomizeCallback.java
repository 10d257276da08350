package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Stand-in (see ShareSDK): lets a share's content be changed for one platform before it is sent. */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
