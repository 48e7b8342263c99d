/*
 * Adapter that creates one row of the phone list item layout for each string given; the data list
 * is handed straight to BaseQuickAdapter.
 */
package com.telrilor.address2.View.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.address.R;

import java.util.List;

public class PhoneListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PhoneListAdapter(List<String> data) {
        super(R.layout.address_phone_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
