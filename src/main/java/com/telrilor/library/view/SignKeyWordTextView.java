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
 * A TextView that marks every occurrence of the sign text (a search keyword) in its text, in the
 * app's main colour (only the first one for a single search); set the keyword first, then the text.
 */
public class SignKeyWordTextView extends AppCompatTextView {

    private String signText;
    private int signTextColor = Color.parseColor("#D5540F");
    private boolean singleSearch;

    public SignKeyWordTextView(Context context) {
        super(context);
    }

    public SignKeyWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSignText(String signText) {
        this.signText = signText;
    }

    public void setSignTextColor(int signTextColor) {
        this.signTextColor = signTextColor;
    }

    public void setSingleSearch(boolean singleSearch) {
        this.singleSearch = singleSearch;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(signText)) {
            super.setText(text, type);
            return;
        }
        SpannableString marked = new SpannableString(text);
        String plain = text.toString();
        for (int at = plain.indexOf(signText); at >= 0; at = plain.indexOf(signText, at + signText.length())) {
            marked.setSpan(new ForegroundColorSpan(signTextColor), at, at + signText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (singleSearch) {
                break;
            }
        }
        super.setText(marked, type);
    }
}
