/*
 * Adapts a raw list to the merchant filter item layout through BaseQuickAdapter. Both convert and
 * the overridden onBindViewHolder have empty bodies, so no item data is written into rows.
 */
package com.telrilor.merchant.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.merchant.R;

import java.util.List;

public class FilterListAdapter extends BaseQuickAdapter {
    public FilterListAdapter(List data) {
        super(R.layout.merchant_item_recycler_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
