/*
 * Builds a countdown's text with its digits drawn at another size.
 */
package com.telrilor.live.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.List;

public class LiveCountDownTextViewUtils {

    public static CharSequence getMixedText(String text, List<int[]> timeIndexes, int digitSizePx) {
        SpannableString spannable = new SpannableString(text);
        for (int[] index : timeIndexes) {
            if (index[1] <= text.length()) {
                spannable.setSpan(new AbsoluteSizeSpan(digitSizePx), index[0], index[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
