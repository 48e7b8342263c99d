/*
 * Callback told when visibility to the user changes, with a forced flag, and once when its owner
 * is destroyed.
 */
package com.telrilor.library.view.banner.scroll;

public interface ScrollVisibleToUserChanged {

    // 可见状态改变时调用
    void onVisibleToUserChanged(boolean isVisibleToUser, boolean forced);

    //ViewHolder销毁时调用
    void onDestroy();
}
