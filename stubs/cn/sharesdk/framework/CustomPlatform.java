package cn.sharesdk.framework;

/** Stand-in (see ShareSDK): a platform an app adds itself; none is added here. */
public abstract class CustomPlatform extends Platform {
    CustomPlatform(String name) {
        super(name);
    }
}
