/*
 * Keeps one share code in preferences as a small JSON record stamped with its save time, and later
 * copies it into a request map under "shareCode", dropping it once it is over thirty minutes old
 * when the record asked for expiry.
 */
package com.telrilor.library.utils;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCodeUtils {


    private final static String spShareCodeKey = "spShareCodeKey";

    /**
     * 更新本地心相印
     *
     * @param shareCodeAutoEmpty:是否判断分享有效时间.
     * @param shareCode:心相印
     */
    public static void updateLocalShareCode(boolean shareCodeAutoEmpty, String shareCode) {
        try {
            JSONObject shareJson = new JSONObject();
            shareJson.put("SHARECODE", shareCode);
            // The 30-minute check measures from this stamp; each update overwrites the previous
            // record and restarts the clock.
            shareJson.put("shareCodeOutTime", System.currentTimeMillis());
            shareJson.put("shareCodeAutoEmpty", shareCodeAutoEmpty);
            PreferencesUtils.putString(spShareCodeKey, shareJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入本地shareCode到map，shareCode：在有过期时间限制时，超过30分钟 不再返回shareCode
     */
    public static void insertShareCodeToMap(Map<String, String> parames) {
        String spLocalShareCode = PreferencesUtils.getString(spShareCodeKey);
        if (!TextUtils.isEmpty(spLocalShareCode)) {
            try {
                JSONObject shareJson = new JSONObject(spLocalShareCode);
                long shareCodeOutTime = shareJson.optLong("shareCodeOutTime", 0);
                // A record lacking the flag is treated as expiring, and the absolute difference
                // also expires a stamp lying more than 30 minutes ahead of the current clock.
                boolean shareCodeAutoEmpty = shareJson.optBoolean("shareCodeAutoEmpty", true);
                long time = Math.abs(System.currentTimeMillis() - shareCodeOutTime);

                //先考虑过期时间
                if (shareCodeAutoEmpty) {
                    // 30 * 60 * 1000 is 1,800,000 ms; past that the record is deleted and nothing
                    // is added to the map.
                    if (time > 30 * 60 * 1000 && shareCodeAutoEmpty) {
                        PreferencesUtils.remove(spShareCodeKey);
                    } else {// 在有效期内,返回值
                        putShareCode(parames, shareJson);
                    }

                } else {
                    putShareCode(parames, shareJson);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void putShareCode(Map<String, String> parames, JSONObject shareJson) {
        String shareCode = shareJson.optString("SHARECODE");
        if (!TextUtils.isEmpty(shareCode)) {
            if (parames != null) {
                parames.put("shareCode", shareCode);
            }
        }
    }
}
