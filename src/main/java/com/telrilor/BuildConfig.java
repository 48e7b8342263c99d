package com.telrilor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.umaman.telrilor";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 9403;
    public static final String VERSION_NAME = "9.4.03";
    public static final boolean FORCE_PRODUCTION_ENV = false;
    public static final String BUGLYID = "YOUR_BUGLY_APP_ID";
}
