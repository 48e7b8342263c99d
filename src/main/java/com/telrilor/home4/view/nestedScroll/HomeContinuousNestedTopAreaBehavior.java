/*
 * Behavior of the top area of HomeContinuousNestedScrollLayout: moves the floor list and hands
 * the rest of a scroll on to the bottom area.
 */
package com.telrilor.home4.view.nestedScroll;

import android.content.Context;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopAreaBehavior;

public class HomeContinuousNestedTopAreaBehavior extends QMUIContinuousNestedTopAreaBehavior {

    public HomeContinuousNestedTopAreaBehavior(Context context) {
        super(context);
    }
}
