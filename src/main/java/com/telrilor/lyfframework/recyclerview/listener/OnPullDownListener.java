/*
 * Told when a RefreshRecyclerView is pulled down at its top (reload the first page).
 */
package com.telrilor.lyfframework.recyclerview.listener;

public interface OnPullDownListener {
    void onPullDown();
}
