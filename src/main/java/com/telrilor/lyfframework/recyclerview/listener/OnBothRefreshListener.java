/*
 * Both ends of a RefreshRecyclerView: pulled down at the top, scrolled to the end.
 */
package com.telrilor.lyfframework.recyclerview.listener;

public interface OnBothRefreshListener extends OnPullDownListener, OnLoadMoreListener {
}
