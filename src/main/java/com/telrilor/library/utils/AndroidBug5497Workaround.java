/*
 * Resizes an activity's content view when the soft keyboard appears or disappears. A global layout
 * listener on the watched view compares the visible window height with the last one seen. When it
 * changes, the listener sets the view's FrameLayout height to either the shrunken height or the
 * full root height, then requests layout. The watched view must already be attached and must have
 * FrameLayout.LayoutParams, or the casts fail.
 */
package com.telrilor.library.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    Activity activity;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    /**
     * Watches the given view instead of the first content child, after copying that child's bottom
     * padding onto it so computeUsableHeight adds the same padding.
     */
    public static void assistActivity(Activity activity,View contentView) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        View mChildOfContent = content.getChildAt(0);
        contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), mChildOfContent.getPaddingBottom());
        new AndroidBug5497Workaround(activity, contentView);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }
    private AndroidBug5497Workaround(Activity activity, View mChildOfContent) {
        this.activity = activity;
        this.mChildOfContent=mChildOfContent;
        this.mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams)mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight(mChildOfContent);
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // With a root height of 2000 and a usable height of 1200, the difference is 800, which
            // is above 500, so the height becomes 1200. A difference of 300 restores the height to
            // 2000.
            if (heightDifference > (usableHeightSansKeyboard/4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight(View mChildOfContent) {
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(activity);
        Rect r = new Rect();
        // Reads the frame from the field rather than the parameter; every call here passes the
        // field, so both are the same view.
        this.mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top ) + statusbarHeight+ mChildOfContent.getPaddingBottom();
    }

}
