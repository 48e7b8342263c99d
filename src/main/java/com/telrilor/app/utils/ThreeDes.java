package com.telrilor.app.utils;

import com.telrilor.library.utils.Des3Tool;

/** The older screens' triple-DES of card and coupon passwords: the library's Des3Tool does the work. */
public class ThreeDes {

    public static String encryResult(String text) {
        return Des3Tool.desEncrypt(text);
    }

    public static String decryptResult(String text) {
        return Des3Tool.desDecrypt(text);
    }
}
