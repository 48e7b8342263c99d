package com.telrilor.library.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that marks the key word (the sign text) in the text it shows, in the main colour:
 * the key given by setSignText applies to the text set before and after it.
 */
public class SignKeyWordTextView extends AppCompatTextView {

    private String signText;

    public SignKeyWordTextView(Context context) {
        super(context);
    }

    public SignKeyWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSignText(String signText) {
        this.signText = signText;
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(signText)) {
            super.setText(text, type);
            return;
        }
        String plain = text.toString();
        SpannableString spannable = new SpannableString(plain);
        int from = plain.indexOf(signText);
        while (from >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FD6800")), from, from + signText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = plain.indexOf(signText, from + signText.length());
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
