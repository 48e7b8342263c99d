/*
 * Lists keyword POI search results, binding each POIItemBean's name and detail address to one row
 * with no position-based styling.
 */
package com.telrilor.address2.city.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.address.R;
import com.telrilor.address2.city.bean.POIItemBean;

import java.util.List;

public class TakeOut2SearchPOIAdapter extends BaseQuickAdapter<POIItemBean, BaseViewHolder> {

    public TakeOut2SearchPOIAdapter(List<POIItemBean> data) {
        super(R.layout.address_item_search_poi_tips, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, POIItemBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_detail, item.getDetailAddress());
    }
}
