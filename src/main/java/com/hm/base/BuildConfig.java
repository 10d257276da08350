package com.hm.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.hm.base";
  public static final String BUILD_TYPE = "release";
}
