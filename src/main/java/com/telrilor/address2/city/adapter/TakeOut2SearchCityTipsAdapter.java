/*
 * Binds city search suggestions to a one-text row, showing only each CityBean's name and none of
 * its other fields.
 */
package com.telrilor.address2.city.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.address.R;
import com.telrilor.address2.city.bean.CityBean;

import java.util.List;

public class TakeOut2SearchCityTipsAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    public TakeOut2SearchCityTipsAdapter(List<CityBean> data) {
        super(R.layout.address_item_search_tips, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        helper.setText(R.id.tv_name, item.name);
    }
}
