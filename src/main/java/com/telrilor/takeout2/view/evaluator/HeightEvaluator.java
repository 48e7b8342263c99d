/*
 * Interpolates a layout height for an animator by blending the start and end heights and writing
 * the result into the target view's own LayoutParams, which is returned instead of a new instance.
 */
package com.telrilor.takeout2.view.evaluator;

import android.animation.TypeEvaluator;
import android.view.View;
import android.view.ViewGroup;

public class HeightEvaluator implements TypeEvaluator<ViewGroup.LayoutParams> {
    View layoutFunction;
    public HeightEvaluator(View view) {
        layoutFunction = view;
    }

    @Override
    public ViewGroup.LayoutParams evaluate(float fraction, ViewGroup.LayoutParams startValue, ViewGroup.LayoutParams endValue) {
        ViewGroup.LayoutParams layoutParams = layoutFunction.getLayoutParams();
        // For start 100, end 300 and fraction 0.25 the height is 150; the int cast truncates any
        // fraction.
        int mHeight = (int) (startValue.height + fraction * (endValue.height - startValue.height));
        layoutParams.height = mHeight;
        return layoutParams;
    }
}
