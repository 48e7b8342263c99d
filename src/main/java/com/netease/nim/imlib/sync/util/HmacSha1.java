package com.netease.nim.imlib.sync.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 of a text under a key, Base64-encoded on one line: the signature of the red-packet and
 * IM server requests. Returns "" when the key is empty or the JDK lacks the algorithm.
 */
public class HmacSha1 {

    public static String genHMAC(String data, String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
