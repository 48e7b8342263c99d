/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.api.RefreshFooter): the view
 * a SmartRefreshLayout shows below its content while it is pulled up and loads more.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows (true) or hides the "no more data" look; returns whether the footer has one. */
    boolean setNoMoreData(boolean noMoreData);
}
