package com.netease.nim.imlib.contact.core.query;

import android.content.Context;

import com.netease.nim.imlib.util.PinYinKit;

/**
 * Pinyin of the contact search: whether a character is a Chinese character that has a pinyin, and
 * the pinyin of a text (PinYinKit's, lower case; characters without one stay as they are).
 * init loads the pinyin table (the wallet's contact list calls it before sorting); validate tells
 * whether it answers.
 */
public class PinYin {
    private static final char FIRST = '\u4E00';
    private static final char LAST = '\u9FA5';

    /** The character's place in the table of Chinese characters, or -1 when it is none of them. */
    public static int getIndex(char c) {
        return c >= FIRST && c <= LAST ? c - FIRST : -1;
    }

    private static boolean loaded;

    public static void init(Context context) {
        loaded = !"\u4E00".equals(getPinYin("\u4E00"));
    }

    public static boolean validate() {
        return loaded;
    }

    public static String getPinYin(String text) {
        try {
            return PinYinKit.getPingYin(text);
        } catch (Exception e) {
            return text;
        }
    }
}
