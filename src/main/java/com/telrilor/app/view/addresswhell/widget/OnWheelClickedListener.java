package com.telrilor.app.view.addresswhell.widget;

import com.telrilor.app.view.wheel.WheelView;

/**
 * Wheel clicked listener interface.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
