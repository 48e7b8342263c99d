/*
 * The letter index beside the phone address book: the letters its entries start with; a touched
 * letter goes to the listener.
 */
package com.netease.nim.imlib.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telrilor.address2.View.SelectCitySideBar;

import java.util.Arrays;

public class SideBar extends SelectCitySideBar {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChilden(String[] letters) {
        setCrList(Arrays.asList(letters));
    }

    public void setOnTouchingLetterChangedListener(final OnTouchingLetterChangedListener listener) {
        super.setOnTouchingLetterChangedListener(new SelectCitySideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, float x, float y) {
                listener.onTouchingLetterChanged(s);
            }

            @Override
            public void onTouchingUp() {
            }
        });
    }
}
