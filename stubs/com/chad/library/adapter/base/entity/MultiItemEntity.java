/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base.entity.MultiItemEntity):
 * an item that tells a BaseMultiItemQuickAdapter which view type (and so which layout) draws it.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
