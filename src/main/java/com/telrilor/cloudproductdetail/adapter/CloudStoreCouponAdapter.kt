/*
 * Lists coupons by inflating one row layout per holder and passing the claim callback into each
 * holder, which then does all the binding.
 */
package com.telrilor.cloudproductdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.cloudproductdetail.bean.CloudStoreCoupon
import com.telrilor.productdetail2.R

/**
 * 优惠券列表
 */
class CloudStoreCouponAdapter constructor(
    data: MutableList<CloudStoreCoupon>?,
    val onReceive: ((String) -> Unit)? = null
) : BaseQuickAdapter<CloudStoreCoupon, CouponOneNewViewHolder>(data) {

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CouponOneNewViewHolder {
        val context = parent.context
        // Every holder gets the same onReceive callback, which is invoked with a coupon's id when
        // the user claims it.
        return CouponOneNewViewHolder(
            context,
            LayoutInflater.from(context).inflate(
                R.layout.cloud_store_productdetail2_coupon_one,
                parent,
                false
            ), onReceive
        )

    }

    override fun convert(couponOneNewViewHolder: CouponOneNewViewHolder, item: CloudStoreCoupon?) {
        // The item must be non-null; the holder stores it for its click handling.
        couponOneNewViewHolder.bindViewHolder(item!!)
    }

}
