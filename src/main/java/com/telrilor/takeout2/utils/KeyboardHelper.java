/*
 * Detects the soft keyboard opening and closing by watching the height of the activity's content
 * view, and offers static helpers to show or hide the keyboard for a view. The constructor
 * registers the instance as a global layout listener. Each layout pass compares the current height
 * with the first height seen and with the last one, and reports changes to the listener set
 * through setKeyBoardListener. Call destroy when done so the content view stops calling back.
 */
package com.telrilor.takeout2.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 描述： 键盘帮助类
 *
 */

public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {
	private static final String TAG = "ListenerHandler";
	private View mContentView;
	/**
	 * First non-zero height seen, taken as the height with no keyboard; every later height is
	 * measured against it.
	 */
	private int mOriginHeight;
	/**
	 * Height at the last layout pass; zero means no height has been recorded yet.
	 */
	private int mPreHeight;
	private KeyBoardListener mKeyBoardListen;

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftKeyboard(Context context, View v) {
		if (v == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.SHOW_FORCED);
	}

	public static void showWindow(final Context context, final View et_keyword) {
		try {
			et_keyword.requestFocus();
			// The keyboard is asked for 400 ms after the focus request rather than at once.
			et_keyword.postDelayed(new Runnable() {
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

	public interface KeyBoardListener {
		/**
		 * 键盘状态变化的回调
		 *
		 * @param isKeyboardShow 是否显示键盘，true:显示
		 * @param keyboardHeight 键盘在屏幕中的高度
		 */
		void onKeyboardChange(boolean isKeyboardShow, int keyboardHeight);
	}

	/**
	 * A null activity leaves the helper unregistered, so no callback ever fires and destroy does
	 * nothing.
	 */
	public KeyboardHelper(Activity contextObj) {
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
		int currHeight = mContentView.getHeight();
		if (currHeight == 0) {
			return;
		}

		boolean hasChange = false;
		if (mPreHeight == 0) {
			mPreHeight = currHeight;
			mOriginHeight = mPreHeight;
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
			// Back at the first height means hidden; otherwise the shrink is the keyboard, e.g.
			// origin 1800 and now 1100 gives shown with height 700.
			if (mOriginHeight == currHeight) {
				isShow = false;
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
		mKeyBoardListen = keyBoardListen;
	}

	public void destroy() {
		if (mContentView != null) {
			// Removal is only done from API 16, the level that added this method.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		}
	}
}
