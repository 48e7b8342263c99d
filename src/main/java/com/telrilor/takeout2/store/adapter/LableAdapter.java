/*
 * Binds each LableBean to one label view, picking its text colour and background from the bean's
 * selected and sticky flags; a null bean leaves the row as it was.
 */
package com.telrilor.takeout2.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.store.bean.LableBean;

public class LableAdapter extends BaseQuickAdapter<LableBean, BaseViewHolder> {
    public LableAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LableBean item) {
        if (item==null)return;
        try {
            // Selected wins over sticky: selected gives main-colour text and the selected
            // background, an unselected sticky label gets the sticky background, and any other
            // label gets the white one.
            helper.setText(R.id.mlable,item.getLableName())
                    .setTextColor(R.id.mlable,mContext.getResources().getColor(item.isSelected()?R.color.mainColor:R.color.threePrimary))
                    .setBackgroundRes(R.id.mlable,item.isSelected()?R.drawable.takeout2_lable_seleted_bg:(item.isSticky()?R.drawable.takeout2_lable_sticky_bg:R.drawable.takeout2_lable_white_bg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
