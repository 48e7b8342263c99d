/*
 * Binds each POIItemBean to a list row by writing its name and its detail address into two text
 * views.
 */
package com.telrilor.address2.addnew.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.address.R;
import com.telrilor.address2.city.bean.POIItemBean;

public class AddressAdapter extends BaseQuickAdapter<POIItemBean, BaseViewHolder> {
    public AddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, POIItemBean item) {
        // A null item returns early, so a recycled row keeps whatever text it showed before.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tvAddressName, item.getName())
                .setText(R.id.tvAddressDetail, item.getDetailAddress());

    }
}
