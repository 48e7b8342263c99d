/*
 * Stand-in for XPopup (com.lxj.xpopup.XPopup): its Builder collects a popup's options (anchor view,
 * shadow colour, outside-touch dismissal, callback, position, animator, click-through, destroy on
 * dismiss, a view whose taps don't dismiss) and hands
 * them to the popup given to asCustom, which the caller then show()s.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        public Builder hasShadowBg(Boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder shadowBgColor(int color) {
            popupInfo.shadowBgColor = color;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            popupInfo.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder popupPosition(PopupPosition popupPosition) {
            popupInfo.popupPosition = popupPosition;
            return this;
        }

        public Builder isClickThrough(boolean isClickThrough) {
            popupInfo.isClickThrough = isClickThrough;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean isDestroyOnDismiss) {
            popupInfo.isDestroyOnDismiss = isDestroyOnDismiss;
            return this;
        }

        public Builder notDismissWhenTouchInView(View view) {
            popupInfo.notDismissWhenTouchInView = view;
            return this;
        }

        public Builder customAnimator(PopupAnimator customAnimator) {
            popupInfo.customAnimator = customAnimator;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        public BasePopupView asBottomList(String title, String[] data, OnSelectListener listener) {
            return asCustom(new BottomListPopupView(context, title, data, listener));
        }

        public Builder isCenterHorizontal(boolean isCenterHorizontal) {
            popupInfo.isCenterHorizontal = isCenterHorizontal;
            return this;
        }

        public Builder offsetX(int offsetX) {
            popupInfo.offsetX = offsetX;
            return this;
        }

        public Builder popupWidth(int popupWidth) {
            popupInfo.popupWidth = popupWidth;
            return this;
        }

        public Builder offsetY(int offsetY) {
            popupInfo.offsetY = offsetY;
            return this;
        }

        /** Laid in the activity's own view tree, as this stand-in always does. */
        public Builder isViewMode(boolean isViewMode) {
            return this;
        }

        /** No soft keyboard on this host: the focus, keyboard and keyboard-offset options change nothing. */
        public Builder autoFocusEditText(boolean autoFocusEditText) {
            return this;
        }

        public Builder autoOpenSoftInput(Boolean autoOpenSoftInput) {
            return this;
        }

        public Builder moveUpToKeyboard(Boolean moveUpToKeyboard) {
            return this;
        }

        /** Only the built-in confirm popups dismiss themselves on their buttons; custom ones dismiss() as they see fit. */
        public Builder autoDismiss(Boolean autoDismiss) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
