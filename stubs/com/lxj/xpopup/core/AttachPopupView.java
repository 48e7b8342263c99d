/*
 * Stand-in for XPopup (com.lxj.xpopup.core.AttachPopupView): a popup whose content sits just below
 * its anchor view (XPopup.Builder.atView), at the anchor's left edge moved by offsetX and offsetY, or centred
 * on it with isCenterHorizontal.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    public BasePopupView show() {
        super.show();
        if (!isShow() || popupInfo.atView == null || getChildCount() == 0 || !(getParent() instanceof View)) {
            return this;
        }
        int[] anchor = new int[2];
        popupInfo.atView.getLocationInWindow(anchor);
        int[] window = new int[2];
        ((View) getParent()).getLocationInWindow(window);
        View content = getChildAt(0);
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.START;
        if (popupInfo.popupWidth > 0) {
            params.width = popupInfo.popupWidth;
        }
        params.topMargin = anchor[1] - window[1] + popupInfo.atView.getHeight() + popupInfo.offsetY;
        int left = anchor[0] - window[0] + popupInfo.offsetX;
        if (popupInfo.isCenterHorizontal) {
            left += (popupInfo.atView.getWidth() - content.getMeasuredWidth()) / 2;
        }
        params.leftMargin = Math.max(0, left);
        content.setLayoutParams(params);
        return this;
    }
}
