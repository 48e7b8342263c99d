/*
 * Renders selectable label chips and highlights at most one: the chip at the stored position, and
 * only when its bean is checked.
 */
package com.telrilor.address2.addnew.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.address.R;
import com.telrilor.address2.bean.LableBean;

public class LableAdapter extends BaseQuickAdapter<LableBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no chip is highlighted until setSelectPosition is called.
     */
    private int selectPosition = -1;

    public LableAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only stores the position and redraws nothing; chips change style only when the caller
     * refreshes the rows.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, LableBean item) {
        // Background and text colour share one test. A checked bean at another position, or an
        // unchecked bean at selectPosition, keeps the plain shape and note colour.
        helper.setText(R.id.cbLable, item.getName())
                .setBackgroundRes(R.id.cbLable,
                        (helper.getBindingAdapterPosition() == selectPosition && item.isChecked()) ? R.drawable.address_bg_lable_shape_maincolor : R.drawable.address_bg_lable_shape)
                .setTextColor(R.id.cbLable, (helper.getBindingAdapterPosition() == selectPosition && item.isChecked()) ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.note_color));

    }
}
