/*
 * The refresh layout of the store pages (takeout home, store categories): a SmartRefreshLayout
 * the pages configure themselves (their own header, load-more off, nested scrolling on).
 */
package com.telrilor.library.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TakeoutSmartRefreshLayout extends SmartRefreshLayout {

    /** The direction of the drag under way, 'n' none or 'v' vertical, which a list may reset. */
    public char mDragDirection = 'n';

    public TakeoutSmartRefreshLayout(Context context) {
        super(context);
    }

    public TakeoutSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
