/*
 * A row of starCount stars (5 unless set by the starCount attribute) showing a score: whole stars
 * filled, a half star for a remaining half or more, the rest empty.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.telrilor.library.R;
import com.telrilor.library.utils.DensityUtils;

public class RatingBar extends LinearLayout {

    private final int starCount;
    private final int starSize;
    private final int starPadding;
    private final Drawable starEmpty;
    private final Drawable starFill;
    private final Drawable starHalf;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        starCount = a.getInt(R.styleable.RatingBar_starCount, 5);
        starSize = a.getDimensionPixelSize(R.styleable.RatingBar_starImageSize, DensityUtils.dip2px(context, 12));
        starPadding = a.getDimensionPixelSize(R.styleable.RatingBar_starPadding, DensityUtils.dip2px(context, 2));
        starEmpty = drawable(a, R.styleable.RatingBar_starEmpty, R.drawable.lib_star_empty);
        starFill = drawable(a, R.styleable.RatingBar_starFill, R.drawable.lib_star_fill);
        starHalf = drawable(a, R.styleable.RatingBar_starHalf, R.drawable.lib_star_half);
        a.recycle();
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(starSize, starSize);
            if (i > 0) {
                lp.leftMargin = starPadding;
            }
            star.setImageDrawable(starEmpty);
            addView(star, lp);
        }
    }

    private Drawable drawable(TypedArray a, int index, int defaultRes) {
        Drawable d = a.getDrawable(index);
        return d != null ? d : ContextCompat.getDrawable(getContext(), defaultRes);
    }

    /**
     * Shows the score: 3.5 gives three filled stars and a half one.
     */
    public void setStar(float starMark) {
        float mark = Math.max(0, Math.min(starMark, starCount));
        int full = (int) mark;
        boolean half = mark - full >= 0.5f;
        for (int i = 0; i < starCount; i++) {
            ImageView star = (ImageView) getChildAt(i);
            if (i < full) {
                star.setImageDrawable(starFill);
            } else if (i == full && half) {
                star.setImageDrawable(starHalf);
            } else {
                star.setImageDrawable(starEmpty);
            }
        }
    }
}
