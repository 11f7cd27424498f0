package com.velbetia.fire;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.velbetia.fire";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "A123";
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "8.0.0";
  public static final boolean BAIDU_LOCATION = false;
  public static final String WX_APPID = "YOUR_WX_APPID";
}
