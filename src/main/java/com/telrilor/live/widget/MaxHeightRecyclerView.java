/*
 * The live room's chat list: the library's height-capped RecyclerView under the name the live
 * views use.
 */
package com.telrilor.live.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MaxHeightRecyclerView extends com.telrilor.library.view.widget.MaxHeightRecyclerView {

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
