/*
 * Bottom area of the home page's nested scroll: a header (the sticky tab strip) over a content
 * view (the pager of feed lists), both made by the subclass.
 */
package com.telrilor.home4.view.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomDelegateLayout;

public abstract class HomeShopContinuousNestedBottomDelegateLayout extends QMUIContinuousNestedBottomDelegateLayout {

    public HomeShopContinuousNestedBottomDelegateLayout(Context context) {
        super(context);
    }

    public HomeShopContinuousNestedBottomDelegateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeShopContinuousNestedBottomDelegateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
