package cn.sharesdk.framework;

/** Stand-in (see ShareSDK): a platform's stored account, empty as nobody ever authorized. */
public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }
}
