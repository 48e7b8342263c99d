/*
 * The gift share screen's scroll view. While a voice note is being recorded the screen sets
 * setNoteNeedIntercept(true), and the view then leaves the finger's moves to the record button
 * instead of scrolling.
 */
package com.telrilor.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class GiftScrollView extends ScrollView {
    private boolean noteNeedIntercept;

    public GiftScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoteNeedIntercept(boolean noteNeedIntercept) {
        this.noteNeedIntercept = noteNeedIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noteNeedIntercept && super.onInterceptTouchEvent(ev);
    }
}
