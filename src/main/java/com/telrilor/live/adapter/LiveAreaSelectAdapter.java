/*
 * Lists store rows with name, address and "门店营业时间：" plus the opening hours; only the first row
 * shows the flag icon, and the distance text is always cleared.
 */
package com.telrilor.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveAreaBean;

public class LiveAreaSelectAdapter extends BaseQuickAdapter<LiveAreaBean.RowsBean, BaseViewHolder> {
    public LiveAreaSelectAdapter(){
        super(R.layout.live_area_select_layout);
    }
    @Override
    protected void convert(BaseViewHolder helper, LiveAreaBean.RowsBean item) {
        // The flag is shown only for adapter position 0, so the first store in the list is the one
        // marked.
        helper.setVisible(R.id.iv_flag, helper.getAdapterPosition() == 0);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_address, item.getAddress());
        helper.setText(R.id.tv_time, String.format("门店营业时间：%s", item.getSaleTime()));
        // Emptied on every bind so a recycled view never shows an old distance.
        helper.setText(R.id.tv_distance, "");
    }
}
