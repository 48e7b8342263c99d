/*
 * The addresses the network layer uses, copied from EvnConstants.CurrentEvn by
 * CommonApplication.initConfig, and the names of the log tag and the preference file.
 */
package com.telrilor.library.config;

public class HttpConfig {
    public static String BASE_URL = EvnConstants.CurrentEvn.BASEURL;
    public static String OpenApi = EvnConstants.CurrentEvn.OPENAPI;
    public static String OpenPayApi = EvnConstants.CurrentEvn.OPENPAYAPI;
    public static String H5URL = EvnConstants.CurrentEvn.H5URL;
    public static String H5_YQZ_URL = EvnConstants.CurrentEvn.H5_YQZ_URL;
    public static boolean isDebug = false;
    public static String URL_CACHE = "";
    public static final String HttpLogTAG = "LyfHttp";
    public static final String USER_CONFIG = "lyf_user_config";
}
