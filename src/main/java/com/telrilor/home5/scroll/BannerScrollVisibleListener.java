/*
 * Lets a scroll container ask a banner to select a given position.
 */
package com.telrilor.home5.scroll;

/**
 * 控制BannerView的选中
 */
public interface BannerScrollVisibleListener {
    void selectBannerPositon(int position);
}
