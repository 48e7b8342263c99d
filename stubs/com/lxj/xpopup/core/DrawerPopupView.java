/*
 * Stand-in for XPopup (com.lxj.xpopup.core.DrawerPopupView): a popup whose content is a drawer the
 * full height of the window at its right edge (PopupPosition.Right) or, by default, its left edge;
 * the shadow and outside-tap dismissal are BasePopupView's.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    public BasePopupView show() {
        super.show();
        if (isShow() && getChildCount() > 0) {
            LayoutParams contentParams = (LayoutParams) getChildAt(0).getLayoutParams();
            contentParams.gravity = popupInfo.popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
            contentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getChildAt(0).setLayoutParams(contentParams);
        }
        return this;
    }
}
