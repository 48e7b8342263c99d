/*
 * Stand-in for XPopup (com.lxj.xpopup.core.BubbleAttachPopupView): an attached popup whose content
 * sits in a bubble (bubbleContainer) of a background colour with rounded corners; the arrow and
 * shadow settings are kept but drawn as a plain bubble.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

public class BubbleAttachPopupView extends AttachPopupView {
    protected BubbleLayout bubbleContainer;
    private final GradientDrawable bubble = new GradientDrawable();

    public BubbleAttachPopupView(Context context) {
        super(context);
        bubbleContainer = new BubbleLayout(context);
        bubbleContainer.setBackground(bubble);
    }

    @Override
    public BasePopupView show() {
        if (bubbleContainer.getParent() == null && (getImplLayoutId() != 0 || getInnerLayoutId() != 0)) {
            addView(bubbleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            android.view.LayoutInflater.from(getContext()).inflate(getImplLayoutId() != 0 ? getImplLayoutId() : getInnerLayoutId(), bubbleContainer, true);
            bubbleContainer.setClickable(true);
            onCreate();
            markCreated();
        }
        return super.show();
    }

    public void setBubbleBgColor(int color) {
        bubble.setColor(color);
    }

    public void setBubbleShadowColor(int color) {
        bubbleContainer.shadowColor = color;
    }

    public void setBubbleShadowSize(int size) {
        bubbleContainer.shadowSize = size;
    }

    public void setBubbleRadius(int radius) {
        bubble.setCornerRadius(radius);
    }

    public void setArrowOffset(int offset) {
        bubbleContainer.arrowOffset = offset;
    }

    public void setArrowWidth(int width) {
        bubbleContainer.arrowWidth = width;
    }

    /** The bubble around the content. */
    public static class BubbleLayout extends FrameLayout {
        int shadowX;
        int shadowY;
        int shadowColor;
        int shadowSize;
        int arrowOffset;
        int arrowWidth;

        public BubbleLayout(Context context) {
            super(context);
        }

        public void setShadowX(int shadowX) {
            this.shadowX = shadowX;
        }

        public void setShadowY(int shadowY) {
            this.shadowY = shadowY;
        }
    }
}
