/*
 * The home page's floor list: a RecyclerView that takes part in the continuous nested scroll as
 * the top area.
 */
package com.telrilor.home4.view.nestedScroll;

import android.content.Context;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopRecyclerView;

public class HomeContinuousNestedTopRecyclerView extends QMUIContinuousNestedTopRecyclerView {

    public HomeContinuousNestedTopRecyclerView(Context context) {
        super(context);
    }
}
