/*
 * Shows each product of a combination recommendation as a row with its picture, name, price
 * prefixed by ¥ and quantity prefixed by x.
 */
package com.telrilor.activity.promotion_coupon.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.activity.R
import com.telrilor.activity.promotion_coupon.bean.CombinationProductItem
import com.telrilor.library.utils.GlideUtil

/**
 * 活动凑单适配器
 */
class PromotionMakeupOrderAdapter :
    BaseQuickAdapter<CombinationProductItem, BaseViewHolder>(R.layout.activity_make_up_order_product_item) {
    override fun convert(helper: BaseViewHolder, item: CombinationProductItem?) {
        // Null items are skipped, so the recycled row keeps the content it last held.
        if (item == null) return

        GlideUtil.load(mContext, item.skuPic, helper.getView<ImageView>(R.id.iv_product))
        helper.setText(R.id.tv_product_name, item.skuName)
        helper.setText(R.id.atv_price, "¥${item.skuPrice}")
        helper.setText(R.id.tv_count, "x${item.skuNum}")
    }
}
