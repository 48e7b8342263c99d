/*
 * An ImageView whose picture is clipped to rounded corners, the radius taken from android:radius
 * or setRoundSize, drawn through the lyfframework RoundAngle helper like the round-angle layouts.
 */
package com.telrilor.library.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrilor.lyfframework.views.roundangle.RoundAngle;

public class RoundAngleImageView extends AppCompatImageView implements RoundAngle.RoundAngleView {
    private RoundAngle roundAngle;

    public RoundAngleImageView(Context context) {
        super(context);
        roundAngle = new RoundAngle(this, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundAngle = new RoundAngle(this, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundAngle = new RoundAngle(this, attrs);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        roundAngle.draw(canvas);
    }

    @Override
    public void setRoundSize(int roundSize) {
        roundAngle.setRoundSize(roundSize);
    }

    @Override
    public void drawSuper(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public RoundAngle getRoundAngle() {
        return roundAngle;
    }
}
