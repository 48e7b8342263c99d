/*
 * Stand-in for XPopup (com.lxj.xpopup.core.BottomPopupView): a popup with its content along the
 * bottom of the window.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    public BasePopupView show() {
        super.show();
        if (getChildCount() > 0) {
            LayoutParams params = (LayoutParams) getChildAt(0).getLayoutParams();
            params.gravity = Gravity.BOTTOM;
            getChildAt(0).setLayoutParams(params);
        }
        return this;
    }
}
