/*
 * The home page's name for QMUI's nested-scroll contract. A bottom page list receives its
 * OnScrollNotifier through injectScrollNotifier and tells it how far it scrolled.
 */
package com.telrilor.home4.view.nestedScroll;

import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedScrollCommon;

public interface HomeContinuousNestedScrollCommon extends IQMUIContinuousNestedScrollCommon {

    interface OnScrollNotifier extends IQMUIContinuousNestedScrollCommon.OnScrollNotifier {
    }
}
