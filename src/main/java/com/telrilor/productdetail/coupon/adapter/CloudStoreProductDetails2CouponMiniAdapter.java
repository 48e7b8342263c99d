/*
 * Binds each CouponBean to a compact row in the coupon mini item layout. The row shows only the
 * coupon name, and BaseQuickAdapter inflates the layout and recycles the holders.
 */
package com.telrilor.productdetail.coupon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.productdetail.coupon.bean.CouponBean;
import com.telrilor.productdetail2.R;

import java.util.List;

public class CloudStoreProductDetails2CouponMiniAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    public CloudStoreProductDetails2CouponMiniAdapter(List<CouponBean> data) {
        super(R.layout.cloud_stroe_productdtail2_coupon_mini_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {

        // The name is the only field written, so any other CouponBean field never shows in this
        // row.
        helper.setText(R.id.tv_coupon,item.getCouponName());
    }
}
