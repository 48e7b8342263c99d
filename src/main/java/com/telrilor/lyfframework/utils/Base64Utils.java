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
}
