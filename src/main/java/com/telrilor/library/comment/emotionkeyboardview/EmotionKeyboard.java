/*
 * Switches a comment bar between the soft keyboard and the emotion panel, which take the same
 * place at the bottom. The emotion button toggles them, touching the EditText brings the keyboard
 * back, and back closes an open panel. The panel gets the height the keyboard last had (measured
 * while the keyboard shows and kept as "KEYBOARD_HEIGHT_SIZE", which the emotion pages read too).
 * While the two swap, the content view keeps its height so it does not jump.
 */
package com.telrilor.library.comment.emotionkeyboardview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrilor.library.R;
import com.telrilor.library.utils.PreferencesUtils;

public class EmotionKeyboard {

    public static final String KEYBOARD_HEIGHT_SIZE = "KEYBOARD_HEIGHT_SIZE";
    /**
     * Panel height while no keyboard height has been measured; the emotion pages use the same.
     */
    public static final int DEFAULT_PANEL_HEIGHT = 650;

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    private EditText mEditText;
    private ImageView mFaceButton;
    private Drawable mFaceIcon;
    private View mContentView;
    private int mContentHeight;

    private EmotionKeyboard() {
    }

    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.mActivity = activity;
        keyboard.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return keyboard;
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * The EditText that gets the keyboard; faceButton is the emotion button, whose icon shows the
     * keyboard while the panel is open.
     */
    public EmotionKeyboard bindToEditText(EditText editText, ImageView faceButton) {
        mEditText = editText;
        mFaceButton = faceButton;
        if (faceButton != null && mFaceIcon == null) {
            mFaceIcon = faceButton.getDrawable();
        }
        if (editText == null) {
            return this;
        }
        editText.requestFocus();
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && isEmotionShown()) {
                lockContentHeight();
                hideEmotionLayout(true);
                unlockContentHeightDelayed();
            }
            return false;
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(v -> {
            lockContentHeight();
            if (isEmotionShown()) {
                hideEmotionLayout(true);
            } else {
                showEmotionLayout();
            }
            unlockContentHeightDelayed();
        });
        return this;
    }

    public EmotionKeyboard build() {
        hideSoftInput();
        return this;
    }

    /**
     * Closes an open panel; the caller's back press is then consumed.
     *
     * @return true when a panel was open
     */
    public boolean interceptBackPress() {
        if (isEmotionShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    public void showEmotionLayout() {
        int softInputHeight = getSoftInputHeight();
        if (softInputHeight > 0) {
            PreferencesUtils.putInt(KEYBOARD_HEIGHT_SIZE, softInputHeight);
        }
        hideSoftInput();
        ViewGroup.LayoutParams lp = mEmotionLayout.getLayoutParams();
        if (lp != null) {
            lp.height = PreferencesUtils.getInt(KEYBOARD_HEIGHT_SIZE, DEFAULT_PANEL_HEIGHT);
            mEmotionLayout.setLayoutParams(lp);
        }
        mEmotionLayout.setVisibility(View.VISIBLE);
        if (mFaceButton != null) {
            mFaceButton.setImageResource(R.drawable.lib_found_icon_commentarea_line_keyboard);
        }
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        if (isEmotionShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (mFaceButton != null) {
                mFaceButton.setImageDrawable(mFaceIcon);
            }
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    private boolean isEmotionShown() {
        return mEmotionLayout != null && mEmotionLayout.getVisibility() == View.VISIBLE;
    }

    private void lockContentHeight() {
        if (mContentView != null && mContentView.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            mContentHeight = lp.height;
            lp.height = mContentView.getHeight();
            mContentView.setLayoutParams(lp);
        }
    }

    private void unlockContentHeightDelayed() {
        if (mEditText == null || mContentView == null) {
            return;
        }
        mEditText.postDelayed(() -> {
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            if (lp != null) {
                lp.height = mContentHeight;
                mContentView.setLayoutParams(lp);
            }
        }, 200L);
    }

    private void showSoftInput() {
        if (mEditText == null) {
            return;
        }
        mEditText.requestFocus();
        mEditText.post(() -> mInputManager.showSoftInput(mEditText, 0));
    }

    private void hideSoftInput() {
        if (mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * Height the soft keyboard covers now: the window's height minus its visible part; 0 when no
     * keyboard shows (a gap of 100 px or less is the navigation bar, as in EmotionMainFragment).
     */
    private int getSoftInputHeight() {
        Rect r = new Rect();
        View decorView = mActivity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        int height = decorView.getRootView().getHeight() - r.bottom;
        return height > 100 ? height : 0;
    }
}
