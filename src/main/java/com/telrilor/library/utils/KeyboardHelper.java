/*
 * Detects the soft keyboard showing and hiding by watching the height of the activity's content
 * view on each global layout pass. The constructor registers the helper as a layout listener,
 * onGlobalLayout compares each height with the first one seen, and a KeyBoardListener set
 * afterwards receives each change; destroy removes the registration.
 */
package com.telrilor.library.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "ListenerHandler";

    private View mContentView;

    private int mPreHeight;

    private int mOriginHeight;

    private KeyBoardListener mKeyBoardListen;


    public KeyboardHelper(Activity contextObj) {
        super();
        // With a null activity no view is found and no listener is added, so the helper stays
        // inert and destroy does nothing.
        if (contextObj == null) {
            Log.i(TAG, "contextObj is null");
            return;
        }
        mContentView = findContentView(contextObj);
        if (mContentView != null) {
            addContentTreeObserver();
        }
    }

    private View findContentView(Activity contextObj) {
        return contextObj.findViewById(android.R.id.content);
    }

    private void addContentTreeObserver() {
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        int currHight = mContentView.getHeight();
        // A zero height means the view is not laid out yet, so it must not become the baseline.
        if (currHight == 0) {
            return;
        }
        boolean hasChange = false;
        // The first non-zero height becomes both the previous and the origin height, and no
        // callback fires for it.
        if (mPreHeight == 0) {
            mPreHeight = currHight;
            mOriginHeight = currHight;
        } else {
            if (mPreHeight != currHight) {
                mPreHeight = currHight;
                hasChange = true;
            } else {
                hasChange = false;
            }
        }
        if (hasChange) {
            // Any height other than the origin counts as shown, and the difference is the keyboard
            // height: origin 1920 and current 1100 report true and 820, while returning to 1920
            // reports false and 0.
            boolean isShow = mOriginHeight != currHight;
            int keyboardHeight = 0;
            if (isShow) {
                keyboardHeight = mOriginHeight - currHight;
            }
            // Changes that happen before a listener is set are tracked but not reported.
            if (mKeyBoardListen != null) {
                mKeyBoardListen.onKeyboardChange(isShow, keyboardHeight);
            }
        }
    }


    public void setKeyBoardListener(KeyBoardListener keyBoardListen) {
        this.mKeyBoardListen = keyBoardListen;
    }

    public interface KeyBoardListener {
        /**
         * 键盘状态监听
         *
         * @param keyboardHeight  键盘高度，当隐藏的时候，该值为0
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    /**
     * 移除AddContent的 OnGlobalLayoutListener 事件，在界面销毁时，必须调用此函数，否则会内存泄漏
     */
    public void destroy() {
        if (mContentView != null) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftKeyboard(Context context, View et_keyword) {
        if(et_keyword == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_keyword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showWindow(Context context, View et_keyword) {
        try {
            et_keyword.requestFocus();
            // Focus is requested at once, but showSoftInput runs 400 ms later on the view's
            // handler; any exception during setup is swallowed.
            et_keyword.postDelayed( new Runnable(){
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(et_keyword, 0);
                    }
                }
            }, 400);
        } catch (Exception e) {
        }
    }
}
