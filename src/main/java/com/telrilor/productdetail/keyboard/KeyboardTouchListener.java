/*
 * Touch listener for EditText fields that routes taps to a shared Customer2KeyBoardUtils, opening
 * its keypad with a fixed scroll offset.
 */
package com.telrilor.productdetail.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 监听获得焦点时显示我们自定义的键盘
 */

public class KeyboardTouchListener implements View.OnTouchListener {
    private Customer2KeyBoardUtils keyboardUtil;
    private int keyboardType = 1;
    private int scrollTo;

    /**
     * @param keyboardUtil 自定义键盘
     */
    public KeyboardTouchListener(Customer2KeyBoardUtils keyboardUtil, int scrollTo) {
        this.scrollTo = scrollTo;
        this.keyboardUtil = keyboardUtil;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // On touch up, a different field (compared by view id) or no bound field opens the
            // keypad for the touched view. A tap on the bound field only stops the system keyboard
            // again. The view must be an EditText, or the cast fails.
            if (keyboardUtil != null && keyboardUtil.getCurEditText() != null && v.getId() != keyboardUtil.getCurEditText().getId()) {
                keyboardUtil.showKeyBoardLayout((EditText) v, scrollTo);
            } else if (keyboardUtil != null && keyboardUtil.getCurEditText() == null) {
                keyboardUtil.showKeyBoardLayout((EditText) v, scrollTo);
            } else if (keyboardUtil != null) {
                keyboardUtil.setKeyBoardCursorNew((EditText)v);
            }
        }


        // Returning false leaves the touch to the EditText for focus and cursor placement.
        return false;
    }
}
