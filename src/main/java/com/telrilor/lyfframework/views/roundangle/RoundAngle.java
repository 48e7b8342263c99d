/*
 * Rounds the corners of a layout: its draw pass clips the canvas to a rounded rectangle of the
 * view's size before the view draws itself (through RoundAngleView.drawSuper), so background and
 * children alike end at the rounded edge. The radius comes from android:radius in the layout, or
 * from setRoundSize.
 */
package com.telrilor.lyfframework.views.roundangle;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundAngle {

    /**
     * A layout whose drawing RoundAngle takes over.
     */
    public interface RoundAngleView {
        void setRoundSize(int roundSize);

        /**
         * The view's own draw, run inside the rounded clip.
         */
        void drawSuper(Canvas canvas);

        RoundAngle getRoundAngle();
    }

    private final View mView;
    private int mRoundSize;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundAngle(View view, AttributeSet attrs) {
        mView = view;
        if (attrs != null) {
            TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.radius});
            mRoundSize = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
    }

    public void setRoundSize(int roundSize) {
        mRoundSize = roundSize;
        mView.invalidate();
    }

    public int getRoundSize() {
        return mRoundSize;
    }

    public void draw(Canvas canvas) {
        RoundAngleView roundAngleView = (RoundAngleView) mView;
        if (mRoundSize <= 0) {
            roundAngleView.drawSuper(canvas);
            return;
        }
        int save = canvas.save();
        mRect.set(0, 0, mView.getWidth(), mView.getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRoundSize, mRoundSize, Path.Direction.CW);
        canvas.clipPath(mPath);
        roundAngleView.drawSuper(canvas);
        canvas.restoreToCount(save);
    }
}
