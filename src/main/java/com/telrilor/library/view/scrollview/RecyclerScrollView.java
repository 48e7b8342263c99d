/*
 * A scroll view that tells a listener each time it scrolls (new and old offsets).
 */
package com.telrilor.library.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollChanged(RecyclerScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    private ScrollListener scrollListener;

    public RecyclerScrollView(Context context) {
        super(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
