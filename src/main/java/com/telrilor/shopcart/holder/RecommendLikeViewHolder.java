/*
 * Caches a LinearLayout, a RecyclerView and a RecommendBannerPager of a recommendation row, each
 * looked up once at construction.
 */
package com.telrilor.shopcart.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.view.recommendbannerpager.RecommendBannerPager;
import com.telrilor.shopcart.R;

public class RecommendLikeViewHolder extends BaseViewHolder {

    public LinearLayout liner_match;
    /**
     * Only found here; no adapter or layout manager is attached in this class.
     */
    public RecyclerView grild_recyclerview;
    public RecommendBannerPager banner_grid_pager;

    public RecommendLikeViewHolder(View view) {
        super(view);
        liner_match = view.findViewById(R.id.liner_match);
        grild_recyclerview = view.findViewById(R.id.grild_recyclerview);
        banner_grid_pager = view.findViewById(R.id.banner_grid_pager);
    }
}
