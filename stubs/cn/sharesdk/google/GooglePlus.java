package cn.sharesdk.google;

/** Stand-in (see cn.sharesdk.framework.ShareSDK): the Google+ platform's name. */
public class GooglePlus {
    public static final String NAME = "GooglePlus";
}
