/*
 * Wraps a search text, lowercased when non-empty, with a t9 flag and an untyped extra array. On
 * construction it labels the text as all digits, all a–z letters, or all characters that
 * PinYin.getIndex accepts.
 */
package com.netease.nim.imlib.contact.core.query;

import android.text.TextUtils;

/**
 * TextQuery
 *
 * 1、常量：@param text 全部转成小写 语义：保证index 位置正确性
 * 2、封装item String 数组 @param extra
 */
public final class TextQuery {

    // fields
    public final String text;
    public final boolean t9;

    // for user
    public Object[] extra;  //item的String 数组

    // for label
    public boolean digit;
    public boolean letter;
    public boolean pinyin;

    public TextQuery(String text) {
        this(text, false);
    }

    public TextQuery(String text, boolean t9) {
        this.text = !TextUtils.isEmpty(text) ? text.toLowerCase() : text;
        this.t9 = t9;
        init();
    }

    private void init() {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        int numberCount  = 0;
        int letterCount  = 0;
        int pinyinCount  = 0;

        // label
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ('0' <= c && c <= '9') {                                       // digit count
                numberCount++;
            } else if ('a' <= c && c <= 'z') {                                // letter count
                letterCount++;
            } else if (PinYin.getIndex(c) != -1) {                            // pinyin count
                pinyinCount++;
            }
        }

        // Each flag needs every character to be in one class, so a mixed text such as "a1" sets
        // none of them. Empty or null text leaves all three false because init returns early.
        this.digit = numberCount == text.length();
        this.letter = letterCount == text.length();
        this.pinyin = pinyinCount == text.length();
    }
}
