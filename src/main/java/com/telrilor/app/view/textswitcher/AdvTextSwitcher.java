package com.telrilor.app.view.textswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * Shows one of its texts at a time and slides to the next on next(); a tap tells the callback the
 * position of the text shown.
 */
public class AdvTextSwitcher extends TextSwitcher {

    private String[] mTexts = new String[0];
    private int mPosition;
    private Callback mCallback;

    public AdvTextSwitcher(Context context) {
        this(context, null);
    }

    public AdvTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView text = new TextView(context);
            text.setSingleLine();
            return text;
        });
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        setOnClickListener(v -> {
            if (mCallback != null && mTexts.length > 0) mCallback.onItemClick(mPosition);
        });
    }

    public void setTexts(String[] texts) {
        mTexts = texts == null ? new String[0] : texts;
        mPosition = 0;
        setCurrentText(mTexts.length > 0 ? mTexts[0] : "");
    }

    /** The next text, after the last the first again. */
    public void next() {
        if (mTexts.length > 1) {
            mPosition = (mPosition + 1) % mTexts.length;
            setText(mTexts[mPosition]);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItemClick(int position);
    }
}
