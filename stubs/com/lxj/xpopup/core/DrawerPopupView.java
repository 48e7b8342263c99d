/*
 * Stand-in for XPopup (com.lxj.xpopup.core.DrawerPopupView): a popup whose content fills the
 * height of the window along its left side, or its right one with PopupPosition.Right.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    public BasePopupView show() {
        super.show();
        if (getChildCount() > 0) {
            LayoutParams params = (LayoutParams) getChildAt(0).getLayoutParams();
            params.height = LayoutParams.MATCH_PARENT;
            params.gravity = popupInfo.popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
            getChildAt(0).setLayoutParams(params);
        }
        return this;
    }
}
