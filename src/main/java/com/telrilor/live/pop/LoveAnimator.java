/*
 * The live room's touch layer: it tells a single tap and a double tap (a like) apart and passes
 * each to its listener.
 */
package com.telrilor.live.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class LoveAnimator extends RelativeLayout {

    public interface OnDoubleClickListener {
        void onDoubleClick(View view);
    }

    public interface OnSimpleClickListener {
        void onSimpleClick(View view);
    }

    private OnDoubleClickListener onDoubleClickListener;
    private OnSimpleClickListener onSimpleClickListener;
    private final GestureDetector detector;

    public LoveAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSimpleClickListener != null) {
                    onSimpleClickListener.onSimpleClick(LoveAnimator.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onDoubleClick(LoveAnimator.this);
                }
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    public void setOnSimpleClickListener(OnSimpleClickListener onSimpleClickListener) {
        this.onSimpleClickListener = onSimpleClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
