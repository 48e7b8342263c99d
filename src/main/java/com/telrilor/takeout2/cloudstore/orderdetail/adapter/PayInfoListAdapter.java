/*
 * Shows payment summary lines for a cloud store order, one name/value pair per row, with the value
 * drawn in the main color when the line's highlight flag is 1.
 */
package com.telrilor.takeout2.cloudstore.orderdetail.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean;

import java.util.List;

public class PayInfoListAdapter extends BaseQuickAdapter<CloudStoreOrderDetailBean.GoodsCardListDTO, BaseViewHolder> {

    public PayInfoListAdapter(List<CloudStoreOrderDetailBean.GoodsCardListDTO> list) {
        super(R.layout.takeout2_cloudstore_payinfolist_item, list);
    }


    @Override
    protected void convert(BaseViewHolder holder, CloudStoreOrderDetailBean.GoodsCardListDTO goodsCardListDTO) {
        try {
            holder.setText(R.id.total_money_key, goodsCardListDTO.getName())
                    .setTextColor(R.id.tv_total_price, ContextCompat.getColor(mContext, goodsCardListDTO.getHighlight() == 1 ? R.color.mainColor : R.color.main_title_color))
                    .setText(R.id.tv_total_price, goodsCardListDTO.getValue());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
