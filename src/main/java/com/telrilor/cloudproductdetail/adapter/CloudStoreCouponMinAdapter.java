/*
 * Lists coupon summary strings, one per row, putting each into the row's coupon text; null entries
 * leave the row unbound and binding errors are only printed.
 */
package com.telrilor.cloudproductdetail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.productdetail2.R;

import java.util.List;

public class CloudStoreCouponMinAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CloudStoreCouponMinAdapter(List<String> datas) {
        super(R.layout.cloud_stroe_productdtail2_coupon_mini_item, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        if (item == null) return;
        try {
            helper.setText(R.id.tv_coupon, item);//优惠券信息
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
