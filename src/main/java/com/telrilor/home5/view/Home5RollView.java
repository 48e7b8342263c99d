/*
 * ViewFlipper that cycles through a supplied list of child views. It uses custom in and out
 * animations and a configurable interval, 3000 ms by default. setViews replaces all children and
 * wires each view's click to report its index through OnItemClickListener. The listener is read at
 * click time, so it can be set before or after setViews.
 */
package com.telrilor.home5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.telrilor.home4.R;

import java.util.List;

/**
 *  细轮播
 */
public class Home5RollView extends ViewFlipper {

    public Home5RollView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Field initializers run after super() and before the constructor body, so init already sees
     * 3000 here.
     */
    private int Interval = 3000;

    public Home5RollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setFlipInterval(Interval);
        setInAnimation(context, R.anim.home5_roll_in); // 动画资源
        setOutAnimation(context, R.anim.home5_roll_out);
    }

    /**
     * Updates both the stored value and the flipper's live interval.
     */
    public void setInterval(int interval) {
        this.Interval = interval;
        setFlipInterval(interval);
    }

    public void setViews(final List<View> views) {
        // A null or empty list keeps the current children rather than clearing them.
        if (views == null || views.size() == 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {

                // Captured per iteration so each listener reports its own index. For example, the
                // third view reports 2.
                final int finalposition = i;

                views.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(finalposition,
                                    views.get(finalposition));
                        }

                    }
                });
            // Each view must not already have a parent, or addView throws IllegalStateException.
            addView(views.get(i));
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

}
