/*
 * Receives visibility changes and destruction, and optionally scroll-state changes, which are a
 * no-op by default.
 */
package com.telrilor.home5.scroll;

public interface ScrollVisibleToUserChanged {

    void onVisibleToUserChanged(boolean isVisibleToUser, boolean invoked);

    default void onScrollStateChange(int newState){}

    void onDestroy();
}
