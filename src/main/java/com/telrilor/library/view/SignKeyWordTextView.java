/*
 * A TextView that marks each occurrence of its sign text (the word being searched for) in the text
 * it is given afterwards, in the main colour.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.telrilor.library.R;

public class SignKeyWordTextView extends AppCompatTextView {

    private String mSignText;

    public SignKeyWordTextView(Context context) {
        super(context);
    }

    public SignKeyWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSignText(String signText) {
        mSignText = signText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(mSignText) || TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }
        SpannableString marked = new SpannableString(text);
        String plain = text.toString();
        int color = ContextCompat.getColor(getContext(), R.color.mainColor);
        for (int at = plain.indexOf(mSignText); at >= 0; at = plain.indexOf(mSignText, at + mSignText.length())) {
            marked.setSpan(new ForegroundColorSpan(color), at, at + mSignText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(marked, type);
    }
}
