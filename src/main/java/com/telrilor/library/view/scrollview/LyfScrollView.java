/*
 * A ScrollView that reports each scroll change to one listener (e.g. the back-to-top button shows
 * once the content has left its top).
 */
package com.telrilor.library.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class LyfScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(LyfScrollView lyfScrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public LyfScrollView(Context context) {
        super(context);
    }

    public LyfScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LyfScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
