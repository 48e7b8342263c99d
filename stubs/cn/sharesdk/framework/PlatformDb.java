/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): a platform's stored authorization,
 * empty until a sign-in completes (which never happens here).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    public String getToken() {
        return values.get("token");
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String get(String key) {
        return values.get(key);
    }
}
