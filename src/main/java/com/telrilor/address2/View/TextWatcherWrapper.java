/*
 * Adapts Android's TextWatcher to ITextWatcher. Each callback stores its arguments in fields and
 * then passes this wrapper on, so the listener reads them through getters together with the
 * watched TextView.
 */
package com.telrilor.address2.View;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextWatcherWrapper implements TextWatcher {
    int start;
    Editable eds;
    int before;
    /**
     * Shared by two callbacks: after beforeTextChanged it is the length being replaced, and after
     * onTextChanged it is the length of the new text.
     */
    int count;
    int after;
    /**
     * Snapshot taken in beforeTextChanged or onTextChanged, whichever ran last. afterTextChanged
     * leaves it unchanged and sets only eds.
     */
    private String text;
    private ITextWatcher iTextWatcher;
    private TextView tv;

    public TextWatcherWrapper(TextView tv, ITextWatcher iTextWatcher) {
        this.tv = tv;
        this.iTextWatcher = iTextWatcher;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        text = charSequence.toString();
        this.start = start;
        this.count = count;
        this.after = after;
        if (iTextWatcher != null) {
            iTextWatcher.beforeTxtChange(this);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        text = charSequence.toString();
        this.start = start;
        this.count = count;
        this.before = before;
        if (iTextWatcher != null) {
            iTextWatcher.onTxtChange(this);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        eds = editable;
        if (iTextWatcher != null) {
            iTextWatcher.afterTxtChange(this);
        }
    }

    public TextView getTv() {
        return tv;
    }

    public String getS() {
        return text;
    }

    public int getStart() {
        return start;
    }

    public int getCount() {
        return count;
    }

    public int getAfter() {
        return after;
    }

    public int getBefore() {
        return before;
    }

    public Editable getEds() {
        return eds;
    }
}
