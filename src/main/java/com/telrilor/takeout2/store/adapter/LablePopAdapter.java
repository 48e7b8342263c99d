/*
 * Binds LableBean items to one label view each, like LableAdapter, but with only two background
 * states, and skips null beans.
 */
package com.telrilor.takeout2.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.store.bean.LableBean;

public class LablePopAdapter extends BaseQuickAdapter<LableBean, BaseViewHolder> {
    public LablePopAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LableBean item) {
        if (item==null)return;
        try {
            // Every unselected label gets the sticky background here, so the sticky flag is never
            // read; a failure is printed and the row keeps its earlier look.
            helper.setText(R.id.mLable,item.getLableName())
                    .setTextColor(R.id.mLable,mContext.getResources().getColor(item.isSelected()?R.color.mainColor:R.color.threePrimary))
                    .setBackgroundRes(R.id.mLable,item.isSelected()?R.drawable.takeout2_lable_seleted_bg:R.drawable.takeout2_lable_sticky_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
