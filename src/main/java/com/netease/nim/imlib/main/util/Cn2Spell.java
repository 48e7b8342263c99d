/*
 * Pinyin forms of a name for the contact search: the full pinyin, and the initial of each character
 * (non-Chinese characters are kept as they are).
 */
package com.netease.nim.imlib.main.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class Cn2Spell {

    public static String getPinYin(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String pinyin = toPinyin(c);
            builder.append(pinyin == null ? String.valueOf(c) : pinyin);
        }
        return builder.toString();
    }

    public static String getPinYinHeadChar(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String pinyin = toPinyin(c);
            builder.append(pinyin == null ? c : pinyin.charAt(0));
        }
        return builder.toString();
    }

    private static String toPinyin(char c) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            return pinyins == null || pinyins.length == 0 ? null : pinyins[0];
        } catch (Exception e) {
            return null;
        }
    }
}
