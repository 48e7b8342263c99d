/*
 * Binds each order action label to a button row: the label's name becomes the button text, and its
 * highlight flag picks both the text color and the background, so highlighted and plain actions
 * differ in two ways at once.
 */
package com.telrilor.takeout2.cloudstore.orderdetail.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean;

import java.util.List;

public class BottomButtonListAdapter extends BaseQuickAdapter<CloudStoreOrderDetailBean.LabListDTO, BaseViewHolder> {

    public BottomButtonListAdapter(List<CloudStoreOrderDetailBean.LabListDTO> list) {
        super(R.layout.takeout2_order_details_btn, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CloudStoreOrderDetailBean.LabListDTO labListDTO) {
        try {

            // A highlight value of exactly 1 selects the main color with the order background, and
            // 0 or any other value selects the grey pair. Both setters run on every bind because
            // rows are recycled.
            holder.setText(R.id.tvCancleOrder, labListDTO.getName())
                    .setTextColor(R.id.tvCancleOrder,
                            ContextCompat.getColor(mContext, labListDTO.getHighlight() == 1 ? R.color.mainColor : R.color.text_min_grey))
                    .setBackgroundRes(R.id.tvCancleOrder,
                            labListDTO.getHighlight() == 1 ? R.drawable.lib_shape_background_order : R.drawable.lib_shape_background_order_grey);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
