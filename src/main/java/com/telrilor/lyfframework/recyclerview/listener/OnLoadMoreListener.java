/*
 * Told when a RefreshRecyclerView is scrolled to its end (load the next page).
 */
package com.telrilor.lyfframework.recyclerview.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
