/*
 * Lists map POI search results with a title and a detail address. The first row is styled as
 * highlighted, with the select icon and main colour, while every other row gets the gray icon and
 * dark text.
 */
package com.telrilor.address2.city.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.address.R;
import com.telrilor.address2.city.bean.POIItemBean;

import java.util.List;

public class TakeOut2SearchMapPOIAdapter extends BaseQuickAdapter<POIItemBean, BaseViewHolder> {

    public TakeOut2SearchMapPOIAdapter(List<POIItemBean> data) {
        super(R.layout.address_item_search_map_poi_tips, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, POIItemBean item) {
        // Both branches set the icon and the colour because a recycled holder keeps the previous
        // row's styling. This pairs with the presenter moving the live-location POI to index 0.
        if (helper.getLayoutPosition() == 0) {
            helper.setImageResource(R.id.iv_location, R.drawable.address_icon_location_select);
            helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.mainColor));
        } else {
            helper.setImageResource(R.id.iv_location, R.drawable.address_map_icon_location_gray);
            helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.c333333));
        }
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_detail, item.getDetailAddress());
    }
}
