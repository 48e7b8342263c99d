/*
 * Lists the extra order actions under a More option, one name per row, with a divider view whose
 * visibility depends on whether the row is the last one.
 */
package com.telrilor.takeout2.cloudstore.orderdetail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean;

import java.util.List;

/**
 * @Description : 更多按钮的适配器
 */
public class MoreOptionListAdapter extends BaseQuickAdapter<CloudStoreOrderDetailBean.LabListDTO, BaseViewHolder> {

    public MoreOptionListAdapter(List<CloudStoreOrderDetailBean.LabListDTO> list) {
        super(R.layout.takeout2_more_option_item, list);
    }


    @Override
    protected void convert(BaseViewHolder holder, CloudStoreOrderDetailBean.LabListDTO labListDTO) {
        try {
            // The flag is true for every row but the last. With three options, positions 0 and 1
            // pass true and position 2 passes false.
            holder.setText(R.id.tv_option_name, labListDTO.getName())
                    .setGone(R.id.view_line, holder.getBindingAdapterPosition() != mData.size() - 1);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
