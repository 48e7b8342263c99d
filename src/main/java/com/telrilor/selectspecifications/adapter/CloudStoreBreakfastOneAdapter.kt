/*
 * Binds one fixed combo item row, showing its added price, struck-through sale price, picture and
 * name, plus the portion count set through setCooseNum. A row with a non-zero status gets a
 * sold-out overlay. chooseNum is shared by every row, so the adapter must be refreshed after
 * setCooseNum for bound rows to show the new count.
 */
package com.telrilor.selectspecifications.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.cloudproductdetail.bean.ChildComboSkus
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.StringUtils
import com.telrilor.productdetail2.R

/**
 * 云超活动
 */
class CloudStoreBreakfastOneAdapter : BaseQuickAdapter<ChildComboSkus, BaseViewHolder>(R.layout.cloud_store_breakfast_one_item_layout) {
    private var chooseNum: Int = 1
    fun setCooseNum(num: Int) {
        chooseNum = num
    }

    override fun convert(helper: BaseViewHolder, item: ChildComboSkus?) {
        val shopcatItemPrice = helper.getView<TextView>(R.id.shopcart_item_price)
        val originPriceTv = helper.getView<TextView>(R.id.origin_price_tv)
        val paint = helper.getView<TextView>(R.id.origin_price_tv).paint
        // Assigning flags replaces every flag on the paint, including anti-aliasing, so the next
        // line turns anti-aliasing back on.
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
        paint.isAntiAlias = true
        shopcatItemPrice.text = "+¥${StringUtils.trimPrice(item?.price ?: 0.0)}"
        originPriceTv.text = "¥${StringUtils.trimPrice(item?.salePrice ?: "0.0")}"
        GlideUtil.load(mContext, item?.skuPicUrl, helper.getView<ImageView>(R.id.iv_product_pic))
        helper.setText(R.id.tv_product_name, item?.childSkuName)
            .setText(R.id.tv_product_sub_name, "${chooseNum}份")
            .setGone(R.id.view_sell_out, (item?.status ?: 0) != 0)
            .setGone(R.id.image_sell_out, (item?.status ?: 0) != 0)
        // An empty listener still makes the overlay clickable, so taps landing on it are consumed
        // there.
        helper.getView<View>(R.id.view_sell_out).setOnClickListener { }
    }
}
