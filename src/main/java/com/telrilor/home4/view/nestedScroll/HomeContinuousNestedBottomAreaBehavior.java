/*
 * Behavior of the bottom area of HomeContinuousNestedScrollLayout: lays the tabbed feed out
 * right below the top area and follows its offset.
 */
package com.telrilor.home4.view.nestedScroll;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomAreaBehavior;

public class HomeContinuousNestedBottomAreaBehavior extends QMUIContinuousNestedBottomAreaBehavior {

    public HomeContinuousNestedBottomAreaBehavior() {
        super();
    }
}
