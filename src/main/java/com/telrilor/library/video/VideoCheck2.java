/*
 * Keeps the video items of the home page's bottom lists in step with the pages: when another page
 * is selected, every video item of that page's list goes back to its preview. wifiConnected tells
 * the items whether the device was on Wi-Fi at the last check (items show a play button
 * otherwise).
 */
package com.telrilor.library.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.NetUtils;

public class VideoCheck2 {

    private static VideoCheck2 instance;

    public boolean wifiConnected;

    private VideoCheck2() {
        refreshNetwork();
    }

    public static synchronized VideoCheck2 getInstance() {
        if (instance == null) {
            instance = new VideoCheck2();
        }
        return instance;
    }

    private void refreshNetwork() {
        wifiConnected = "wifi".equals(NetUtils.getNetworkType());
    }

    /**
     * The list of the newly selected page; null is ignored.
     */
    public void onPageSelected(RecyclerView recyclerView) {
        refreshNetwork();
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder instanceof VideoViewHolderBase) {
                ((VideoViewHolderBase) holder).preview();
            }
        }
    }
}
