/*
 * Stand-in for XPopup (com.lxj.xpopup.impl.PartShadowPopupView): a popup that covers only the part
 * of the window below its anchor view (XPopup.Builder.atView), with its content at the top of that
 * part, just under the anchor; the shadow and outside-tap dismissal are BasePopupView's.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    public BasePopupView show() {
        boolean wasShowing = isShow();
        super.show();
        if (wasShowing || !isShow() || popupInfo.atView == null || !(getParent() instanceof View)) {
            return this;
        }
        int[] anchor = new int[2];
        popupInfo.atView.getLocationInWindow(anchor);
        int[] window = new int[2];
        ((View) getParent()).getLocationInWindow(window);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.topMargin = anchor[1] - window[1] + popupInfo.atView.getHeight();
        setLayoutParams(params);
        if (getChildCount() > 0) {
            LayoutParams contentParams = (LayoutParams) getChildAt(0).getLayoutParams();
            contentParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            getChildAt(0).setLayoutParams(contentParams);
        }
        return this;
    }
}
