/*
 * Binds previously bought products for the horizontal header list of TakeOut2ProductAdapter,
 * giving each one a round product picture and a status badge.
 */
package com.telrilor.takeout2.homepager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;

import java.util.List;

public class TakeOut2ProductBuyedAdapter extends BaseQuickAdapter<TakeOut2ProductBean, BaseViewHolder> {

    public TakeOut2ProductBuyedAdapter(List<TakeOut2ProductBean> data) {
        super(R.layout.takeout2_products_buy_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeOut2ProductBean item) {
        // Status 1 and status 2 each show their own badge; any other value clears the image and
        // hides the badge view. Exceptions are only printed.
        try {
            /**
             * 0：有货
             * 1：可售无货
             * 2：不可售
             * */
            if (item.getTotalStatus() == 2) {
                helper.setGone(R.id.product_status, true);
                helper.setImageResource(R.id.product_status, R.drawable.takeout2_sold_out);
            } else if (item.getTotalStatus() == 1) {
                helper.setGone(R.id.product_status, true);
                helper.setImageResource(R.id.product_status, R.drawable.takeout2_sell_out);
            } else {
                helper.setImageResource(R.id.product_status, 0);
                helper.setGone(R.id.product_status, false);
            }
            // The picture is loaded through GlideUtil into a circular image view.
            CircleImageView civProduct = helper.getView(R.id.civ_product);
            GlideUtil.load(mContext, item.getPicUrl(), civProduct);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
