/*
 * A FrameLayout that tells its listener of each touch and, when asked, closes the soft keyboard on
 * a touch outside the focused field.
 */
package com.telrilor.lyfframework.views.screen;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public class DetectSoftInputFrameLayout extends FrameLayout {

    public interface OnDispatchTouchEventListener {
        void dispatchTouchEvent(MotionEvent ev);
    }

    private OnDispatchTouchEventListener mListener;
    private boolean mCloseOnTouchOutside;

    public DetectSoftInputFrameLayout(Context context) {
        this(context, null);
    }

    public DetectSoftInputFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        mListener = listener;
    }

    public void canCloseSoftInputOnTouchOutside(boolean close) {
        mCloseOnTouchOutside = close;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mListener != null) {
            mListener.dispatchTouchEvent(ev);
        }
        if (mCloseOnTouchOutside && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = findFocus();
            if (focus instanceof EditText) {
                Rect r = new Rect();
                focus.getGlobalVisibleRect(r);
                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
