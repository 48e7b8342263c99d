/*
 * The server addresses and keys of the running environment. Every environment points at one shop
 * server, whose address is a setting: the system property "telrilor.server" (for example
 * http://192.168.1.5:8080), by default http://localhost:8080 on this machine; the request-signing
 * secret likewise comes from "telrilor.secret" with a local default, and the address the tracking
 * posts go to from "telrilor.tracker" (by default the tracker's own address). updateEvn switches
 * the environment name and rebuilds CurrentEvn; CommonApplication.initConfig copies it into
 * HttpConfig.
 */
package com.telrilor.library.config;

public class EvnConstants {

    public static final String SERVER_PROPERTY = "telrilor.server";
    public static final String DEFAULT_SERVER = "http://localhost:8080";
    /** 接口签名（X-Co-Sign, HmacSHA1）的密钥，服务端用同一个值校验 */
    public static final String SECRET_PROPERTY = "telrilor.secret";
    public static final String DEFAULT_SECRET = "telrilor-local-secret";
    /** 埋点上报地址 */
    public static final String TRACKER_PROPERTY = "telrilor.tracker";
    public static final String DEFAULT_TRACKER = "https://tracker.example/tracker/post";

    public static String _currentEvn = "release_Evn";

    public static Evn CurrentEvn = new Evn(_currentEvn, server());

    public static void updateEvn(String evn) {
        _currentEvn = evn;
        CurrentEvn = new Evn(evn, server());
    }

    /**
     * 服务器地址（不带结尾的 /）
     */
    public static String server() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    public static String tracker() {
        return System.getProperty(TRACKER_PROPERTY, DEFAULT_TRACKER);
    }

    public static class Evn {
        public final String name;
        public final String BASEURL;
        public final String OPENAPI;
        public final String OPENPAYAPI;
        public final String IMUrl;
        public final String H5URL;
        public final String H5_YQZ_URL;
        public final String LOGOUT_URL;
        public final String BLACK_GOLDEN_URL;
        public final String ENV_VERSION;
        public final int MINI_PROGRESS;
        public final String RedPacketKey = "RED_PACKET_KEY_PLACEHOLDER";
        public final String RedPacketScret = System.getProperty(SECRET_PROPERTY, DEFAULT_SECRET);
        public final String im_appKey = "";
        public final String im_appSecret = "";
        public final String QYKF_KEY = "";
        public final String FACE_APP_ID = "";
        public final String FACE_APP_SECRET = "";
        public final int VIDEO_APPID = 0;
        public final String VIDEO_APPNAME = "";
        public final String VIDEO_APPCHANNEL = "";
        public final String VIDEO_REGION = "";
        public final String NO_SENSE_PAY_APP_ID = "";
        public final String NO_SENSE_PAY_PLAN_ID = "";

        Evn(String name, String server) {
            this.name = name;
            BASEURL = server + "/";
            OPENAPI = server;
            OPENPAYAPI = server + "/";
            IMUrl = server + "/";
            H5URL = server;
            H5_YQZ_URL = server;
            LOGOUT_URL = server + "/my/logout";
            BLACK_GOLDEN_URL = server + "/my/black-golden";
            boolean release = "release_Evn".equals(name);
            ENV_VERSION = release ? "release" : "trial";
            MINI_PROGRESS = release ? 0 : 2;
        }
    }
}
