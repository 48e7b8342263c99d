package com.telrilor.login2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String APP_KEY = "YOUR_APP_KEY";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.telrilor.login2";
}
