/*
 * Callback contract for passing a tapped search keyword to its listener.
 */
package com.telrilor.library.view.widget.flowLayout;

public interface OnSearchItemClickCallBack {
    /**
     * item被点击时回调
     * @param keyword 搜索关键字
     */
    void onItemClick(String keyword);
}
