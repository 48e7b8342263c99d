/*
 * Base64 text of bytes, on one line.
 */
package com.telrilor.library.utils;

import android.util.Base64;

public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
