/*
 * Told which segment of a segment tab layout was chosen, or chosen again.
 */
package com.telrilor.live.widget.tablayout;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
