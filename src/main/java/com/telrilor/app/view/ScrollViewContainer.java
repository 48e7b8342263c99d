package com.telrilor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The product detail's two scrolling parts, the product's information over its picture-and-text
 * description: a vertical container that gives each part half of the screen, each scrolling on its own.
 */
public class ScrollViewContainer extends LinearLayout {

    public ScrollViewContainer(Context context) {
        this(context, null);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            params.height = 0;
            params.weight = 1;
        }
    }
}
