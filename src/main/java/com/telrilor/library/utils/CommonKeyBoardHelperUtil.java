/*
 * Watches an activity's content for the soft keyboard opening and closing (the visible height of
 * the window shrinking or growing) and tells its listener with the keyboard's height.
 */
package com.telrilor.library.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class CommonKeyBoardHelperUtil {
    private final Activity activity;
    private OnKeyBoardStatusChangeListener listener;
    private int keyboardHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = activity.getWindow().getDecorView();
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getHeight() - visible.bottom;
            if (height > root.getHeight() / 4) {
                if (keyboardHeight != height) {
                    keyboardHeight = height;
                    if (listener != null) {
                        listener.OnKeyBoardPop(height);
                    }
                }
            } else if (keyboardHeight != 0) {
                int prev = keyboardHeight;
                keyboardHeight = 0;
                if (listener != null) {
                    listener.OnKeyBoardClose(prev);
                }
            }
        }
    };

    public CommonKeyBoardHelperUtil(Activity activity) {
        this.activity = activity;
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener listener) {
        this.listener = listener;
    }

    public void onCreate() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void onDestory() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public interface OnKeyBoardStatusChangeListener {
        void OnKeyBoardPop(int keyboardHeight);

        void OnKeyBoardClose(int prevKeyboardHeight);
    }
}
