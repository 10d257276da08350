package cn.sharesdk.framework;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the ShareSDK sign-in platforms (not served): it knows the platforms the app asks
 * for by name, none of which can sign in here (see Platform).
 */
public class ShareSDK {
    private static final Map<String, Platform> platforms = new LinkedHashMap<>();

    static {
        for (String name : new String[]{"Wechat", "QQ", "SinaWeibo", "GooglePlus", "Facebook", "Twitter"}) {
            platforms.put(name, new Platform(name));
        }
    }

    public static Platform getPlatform(String name) {
        return platforms.get(name);
    }

    public static Platform[] getPlatformList() {
        return platforms.values().toArray(new Platform[0]);
    }
}
