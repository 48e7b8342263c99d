/*
 * Lists coupon card style names and marks the entry whose layout position equals the selected type
 * with a check icon.
 */
package com.telrilor.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;

/**
 * 优惠券-创建-卡片样式
 */
public class LiveCouponCreateTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first entry is checked until setType is called.
     */
    private int type = 0;

    public LiveCouponCreateTypeAdapter() {
        super(R.layout.live_coupon_create_type_item_layout);
    }

    /**
     * Rebinds all rows so the old check is hidden, and returns the adapter so calls can be
     * chained.
     */
    public LiveCouponCreateTypeAdapter setType(int type) {
        this.type = type;
        notifyDataSetChanged();
        return this;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_name, item);
        holder.setVisible(R.id.iv_check, type == holder.getLayoutPosition());
    }
}
