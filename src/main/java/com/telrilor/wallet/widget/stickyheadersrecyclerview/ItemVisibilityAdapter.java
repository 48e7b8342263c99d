/*
 * Reports whether the item at a given adapter position is currently visible.
 */
package com.telrilor.wallet.widget.stickyheadersrecyclerview;

/**
 * Interface that provides visibility information about items.
 */
public interface ItemVisibilityAdapter {

    boolean isPositionVisible(int position);
}
