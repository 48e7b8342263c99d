/*
 * One page of the home page's tabbed feed: a RecyclerView that scrolls on where the top area
 * stops, telling its injected notifier how far it went.
 */
package com.telrilor.home4.view.nestedScroll;

import android.content.Context;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView;

public class HomeContinuousNestedBottomRecyclerView extends QMUIContinuousNestedBottomRecyclerView {

    public HomeContinuousNestedBottomRecyclerView(Context context) {
        super(context);
    }
}
