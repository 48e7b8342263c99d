/*
 * Interpolates topMargin for an animator, writing the blended value into the target view's own
 * LayoutParams and returning that same instance.
 */
package com.telrilor.takeout2.view.evaluator;

import android.animation.TypeEvaluator;
import android.view.View;
import android.widget.LinearLayout;

public class MarginTopEvaluator implements TypeEvaluator<LinearLayout.LayoutParams> {
    View layoutFunction;
    public MarginTopEvaluator(View view) {
        layoutFunction = view;
    }

    @Override
    public LinearLayout.LayoutParams evaluate(float fraction, LinearLayout.LayoutParams startValue, LinearLayout.LayoutParams endValue) {
        // The cast requires the target view to sit in a LinearLayout; any other parent type makes
        // it throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layoutFunction.getLayoutParams();
        int mHeight = (int) (startValue.topMargin + (fraction * (endValue.topMargin - startValue.topMargin)));
        layoutParams.topMargin = mHeight;
        return layoutParams;
    }
}
