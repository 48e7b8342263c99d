package com.telrilor.library.view.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.telrilor.library.utils.ToastLibUtils;

/**
 * Caps a text field at the given number of characters; typing beyond it keeps what fits and
 * shows the given message.
 */
public class NameLengthFilter implements InputFilter {

    private final int maxLength;
    private final String overflowTip;

    public NameLengthFilter(int maxLength, String overflowTip) {
        this.maxLength = maxLength;
        this.overflowTip = overflowTip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        ToastLibUtils.show(overflowTip);
        return keep <= 0 ? "" : source.subSequence(start, start + keep);
    }
}
