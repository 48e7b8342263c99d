/*
 * The places AmapSearchActivity's POI search found: each row the place's name and its city,
 * district and street.
 */
package com.netease.nim.imlib.location.adapter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.imlib.R;

import java.util.List;

public class AmapTipAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public AmapTipAdapter(List<PoiItem> data) {
        super(R.layout.nim_item_amap_tip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_address, item.getCityName() + item.getAdName() + item.getSnippet());
    }
}
