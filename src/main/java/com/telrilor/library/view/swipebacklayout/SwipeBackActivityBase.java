/*
 * What an activity with swipe-back offers: its swipe layout, switching the gesture on and off, and
 * finishing with the swipe-away animation.
 */
package com.telrilor.library.view.swipebacklayout;

public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
