/*
 * Binds each buyer purchase record to a row of the live_item_buy layout, filling in price,
 * province, buyer name and time, and loading the product image when one is present.
 */
package com.telrilor.live.widget.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.utils.GlideUtil
import com.telrilor.live.R
import com.telrilor.live.bean.LiveRoomExtendBean

/**
 * 类 描 述:观众抢购记录
 */
class LiveBuyAdapter : BaseQuickAdapter<LiveRoomExtendBean.LiveBuyerDataBean, BaseViewHolder>(R.layout.live_item_buy) {
    override fun convert(helper: BaseViewHolder, item: LiveRoomExtendBean.LiveBuyerDataBean?) {
        if (null == item) {
            return
        }
        // A null or empty payPrice shows as "¥0", and the other fields are set exactly as given.
        helper
            .setText(R.id.tv_price, "¥" + (if (item.payPrice.isNullOrEmpty()) "0" else item.payPrice))
            .setText(R.id.tv_city_name, item.provinceName)
            .setText(R.id.tv_buy_name, item.buyerName)
            .setText(R.id.tv_time, item.time)

        // The image load is skipped when productImage is null or empty, so no request is made.
        if (!item.productImage.isNullOrEmpty()) {
            GlideUtil.load(mContext, item.productImage, helper.getView<ImageView>(R.id.image_product))
        }
    }
}
