/*
 * An EditText that moves a collapsed cursor to the end of its text, so taps cannot leave it
 * mid-text.
 */
package com.telrilor.productdetail.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SecurityEditText extends AppCompatEditText {
    public SecurityEditText(Context context) {
        super(context);
    }

    public SecurityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecurityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A selected range is left alone; only a plain cursor is moved. For example, tapping at 1
        // in "123" puts the cursor at 3.
        if (selStart == selEnd) {
            //保持光标在末尾
            setSelection(getText().length());
        }
    }
}
