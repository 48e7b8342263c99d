/*
 * An input filter that keeps a field to at most a number of characters and shows the given toast
 * when typing or pasting would pass it.
 */
package com.telrilor.library.view.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.telrilor.library.utils.ToastLibUtils;

public class NameLengthFilter implements InputFilter {
    private final int maxLength;
    private final String tip;

    public NameLengthFilter(int maxLength, String tip) {
        this.maxLength = maxLength;
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        ToastLibUtils.show(tip);
        if (keep <= 0) {
            return "";
        }
        return source.subSequence(start, start + keep);
    }
}
