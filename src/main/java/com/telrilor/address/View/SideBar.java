/*
 * The letter index beside the province list: the city side bar, which also shows the touched
 * letter in a given TextView and reports just the letter.
 */
package com.telrilor.address.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.telrilor.address2.View.SelectCitySideBar;

public class SideBar extends SelectCitySideBar {
    private TextView textView;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(final OnTouchingLetterChangedListener listener) {
        super.setOnTouchingLetterChangedListener(new SelectCitySideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, float x, float y) {
                if (textView != null) {
                    textView.setText(s);
                    textView.setVisibility(View.VISIBLE);
                }
                listener.onTouchingLetterChanged(s);
            }

            @Override
            public void onTouchingUp() {
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
        });
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
