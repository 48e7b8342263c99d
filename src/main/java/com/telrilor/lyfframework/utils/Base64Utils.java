/*
 * Base64 of the framework's encrypted request and response bodies, without line breaks.
 */
package com.telrilor.lyfframework.utils;

import android.util.Base64;

public final class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] decodeByte(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static byte[] encodeToByte(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static String encodeByte(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** A UTF-8 text from its Base64 (the older web pages' hybrid "param"). */
    public static String decode(String data) {
        return new String(decodeByte(data), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The Base64 of a UTF-8 text (the older web pages' hybrid callbacks). */
    public static String encode(String data) {
        return encodeByte(data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
