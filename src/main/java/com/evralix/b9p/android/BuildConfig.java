package com.evralix.b9p.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evralix.b9p.android.jiulego";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "JiuLego";
  public static final int VERSION_CODE = 170908;
  public static final String VERSION_NAME = "2.3.5";
}
