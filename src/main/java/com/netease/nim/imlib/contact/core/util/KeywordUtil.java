/*
 * Builds a SpannableString of a name with the search key colored, first at every literal
 * occurrence and then over the pinyin range from HeightLightUtil. Any exception is printed, and
 * the spans set so far are returned.
 */
package com.netease.nim.imlib.contact.core.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordUtil {
    // 匹配并设置高亮
    public static SpannableString matcherSearchTitle(int color,String name, String key) {
        int start = 0;
        SpannableString sp = new SpannableString(name);
        try {
            // Escaping makes the key match literally when it is compiled as a regex below.
            String escapedKey = escapeExprSpecialWord(key);
            String escapedName = escapeExprSpecialWord(name);
            //遍历搜索  是否包含 出搜索内容
            if(escapedName.contains(escapedKey) && !TextUtils.isEmpty(escapedKey)) {
                try {
                    Pattern pattern = Pattern.compile(escapedKey);
                    Matcher matcher = pattern.matcher(sp);
                    // Matching runs on the span text and colors every occurrence; this match is
                    // case-sensitive, unlike the uppercase pinyin matching.
                    while (matcher.find()) {
                        start = matcher.start();
                        int end = matcher.end();
                        sp.setSpan(new ForegroundColorSpan(color), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //按拼音匹配高亮区间
            HeightLightUtil highLight = new HeightLightUtil();
            HashMap<Integer, Integer> intMap = highLight.findDataByEN(name, key);
            if (intMap != null) {
                start = intMap.get("start");
                int end = intMap.get("end");
                // The end is clamped to the name length, and a start that is not below the end is
                // skipped, so the 0..0 no-match result adds no span.
                if(end >= name.length()){
                    end = name.length();
                }
                if(start < name.length() && start < end){
                    sp.setSpan(new ForegroundColorSpan(color), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sp;
    }

    // 匹配到的是特殊字符，需要转义
    public static String escapeExprSpecialWord(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // Backslash comes first so that backslashes added for later characters are not escaped
            // again; "a.b" becomes a\.b. Null or empty input is returned unchanged.
            String[] fbsArr = { "\\", "$", "(", ")", "*", "+", ".", "[", "]",
                    "?", "^", "{", "}", "|" };
            for (String key : fbsArr) {
                if (keyword.contains(key)) {
                    keyword = keyword.replace(key, "\\" + key);
                }
            }
        }
        return keyword;
    }
}
