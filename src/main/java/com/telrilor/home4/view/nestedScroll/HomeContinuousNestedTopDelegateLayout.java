/*
 * Holder of the home page's top area: wraps the floor list (its delegate view) so the nested
 * scroll layout can scroll it.
 */
package com.telrilor.home4.view.nestedScroll;

import android.content.Context;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopDelegateLayout;

public class HomeContinuousNestedTopDelegateLayout extends QMUIContinuousNestedTopDelegateLayout {

    public HomeContinuousNestedTopDelegateLayout(Context context) {
        super(context);
    }
}
