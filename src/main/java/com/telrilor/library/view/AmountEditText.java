/*
 * Edit field that displays input in the shared amount typeface from FontManager. Every constructor
 * calls init, so the font is set however the view is created. Both setTypeface overrides only
 * forward to the parent and add no behavior.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.telrilor.library.utils.FontManager;

public class AmountEditText extends AppCompatEditText {

    public AmountEditText(Context context) {
        super(context);
        init();
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(FontManager.INSTANCE.getAmountFont());
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
    }
}
