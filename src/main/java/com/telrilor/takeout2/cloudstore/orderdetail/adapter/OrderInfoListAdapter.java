/*
 * Renders order info rows as name/value pairs. The value is colored by its highlight flag, and a
 * copy button is toggled by the copy flag; tapping that button copies the row's value to the
 * clipboard.
 */
package com.telrilor.takeout2.cloudstore.orderdetail.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.ClipboardUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean;

import java.util.List;

public class OrderInfoListAdapter extends BaseQuickAdapter<CloudStoreOrderDetailBean.OrderCardListDTO, BaseViewHolder> {

    public OrderInfoListAdapter(List<CloudStoreOrderDetailBean.OrderCardListDTO> list) {
        super(R.layout.takeout2_orderinfolist_item, list);
    }


    @Override
    protected void convert(BaseViewHolder holder, CloudStoreOrderDetailBean.OrderCardListDTO orderCardListDTO) {
        try {
            holder.setText(R.id.tvOrderName, orderCardListDTO.getName())
                    .setTextColor(R.id.tv_oder_id, ContextCompat.getColor(mContext, orderCardListDTO.getHighlight() == 1 ? R.color.mainColor : R.color.main_title_color))
                    .setText(R.id.tv_oder_id, orderCardListDTO.getValue())
                    .setGone(R.id.tv_copy_order_id, orderCardListDTO.getIsCopy() == 1);

            // The listener is replaced on every bind, so a recycled row always copies the value of
            // the item it currently shows rather than an earlier one.
            holder.getView(R.id.tv_copy_order_id).setOnClickListener(v -> {
                // The toast appears only when the copy call reports success.
                if (ClipboardUtils.copy(mContext, orderCardListDTO.getValue())) {
                    ToastLibUtils.show("订单号已复制");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


}
