package com.telrilor.library.listener;

import android.view.View;

/**
 * Hears a paging list's pages: the first layout done, a page left (released), a page the list
 * settled on (selected), and a page being dragged.
 */
public interface OnPagerListener {
    void onInitComplete();

    void onPageRelease(int position, View view);

    void onPageSelected(int position, View view);

    void onPageDrag(int position, View view);
}
