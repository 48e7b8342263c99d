/*
 * What a TAdapter asks its screen: how many row kinds there are, the view holder class of a row and
 * whether a row can be tapped.
 */
package com.netease.nim.imlib.common.adapter;

public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
