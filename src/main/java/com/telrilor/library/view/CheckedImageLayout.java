/*
 * An image view that implements Checkable, so drawable selectors can react to state_checked.
 * setChecked stores the flag and calls refreshDrawableState, which leads back into
 * onCreateDrawableState to rebuild the state set.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckedImageLayout extends AppCompatImageView implements Checkable {

    private final static String TAG = "CheckedImageLayout";
    private final static int CHECKED_STATE_SET[] = {
            android.R.attr.state_checked
    };
    private boolean isChecked = false;

    public CheckedImageLayout(Context context) {
        super(context);
    }

    public CheckedImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that state_checked can be merged in. For example, an
        // extraSpace of 0 becomes 1.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
