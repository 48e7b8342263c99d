/*
 * Detects the soft keyboard appearing or disappearing by watching the height of a content view on
 * every global layout. addContentTreeObserver must be called first to attach it,
 * setKeyBoardListener supplies the callback, and destroy detaches it. The first non-zero height is
 * taken as the keyboard-closed height. Any later change in height is reported as the keyboard
 * being open, with a height equal to the difference.
 */
package com.telrilor.library.commons.productdetails.productspec.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "KeyboardChangeListener";

    private View mContentView;
    private int mOriginHeight;
    private int mPreHeight;
    private KeyBoardListener mKeyBoardListen;

    public void addContentTreeObserver(View contentView) {
        mContentView = contentView;
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        int currHeight = mContentView.getHeight();
        // A height of 0 means the view is not laid out yet, so it is neither used as the baseline
        // nor reported.
        if (currHeight == 0) {
            return;
        }
        boolean hasChange = false;
        if (mPreHeight == 0) {
            mPreHeight = currHeight;
            mOriginHeight = currHeight;
        } else {
            if (mPreHeight != currHeight) {
                hasChange = true;
                mPreHeight = currHeight;
            } else {
                hasChange = false;
            }
        }

        if (hasChange) {
            boolean isShow;
            int keyboardHeight = 0;
            // For example, with a first height of 1800 and a new height of 1100, this reports
            // isShow true with a keyboard height of 700. A later return to 1800 reports false and
            // 0.
            if (mOriginHeight == currHeight) {
                isShow = false;
                keyboardHeight = 0;
            } else {
                isShow = true;
                keyboardHeight = mOriginHeight - currHeight;
            }
            if (mKeyBoardListen != null) {
                mKeyBoardListen.onKeyboardChange(isShow, keyboardHeight);
            }
        }
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListen) {
        this.mKeyBoardListen = keyBoardListen;
    }

    public void destroy() {
        if (mContentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
