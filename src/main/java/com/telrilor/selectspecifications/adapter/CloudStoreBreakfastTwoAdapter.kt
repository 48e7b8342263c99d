/*
 * Binds display-only combo item rows whose selected look comes from each item's isSelectTwo flag.
 * A selected row gets the main-colour border and the checked icon; other rows get the
 * background-colour border and the unchecked icon. Each row shows price, struck-through sale
 * price, picture and name, and is dimmed with a sold-out label when its status is non-zero. The
 * adapter sets no selection handler, so a row's look changes only when its item is changed and the
 * row is rebound.
 */
package com.telrilor.selectspecifications.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.cloudproductdetail.bean.ChildComboSkus
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.telrilor.productdetail2.R

import android.view.View

/**
 * 云超活动
 */
class CloudStoreBreakfastTwoAdapter : BaseQuickAdapter<ChildComboSkus, BaseViewHolder>(R.layout.cloud_store_breakfast_two_item_layout) {
    override fun convert(helper: BaseViewHolder, item: ChildComboSkus?) {
        val rlBreakfastSelectOne = helper.getView<RoundConstraintLayout>(R.id.rl_breakfast_select_one)
        val imageSelect = helper.getView<ImageView>(R.id.image_select)
        // Border width is 1dp either way; colour and icon alone mark the selection.
        if (item?.isSelectTwo == true) {
            //选中和未选中设置边框大小
            rlBreakfastSelectOne.setBorderColor(ContextCompat.getColor(mContext, R.color.mainColor))
            rlBreakfastSelectOne.setBorderWidth(DensityUtils.dp2px(mContext, 1f))
            imageSelect.setImageResource(R.drawable.lib_common_selected_true)
        } else {
            rlBreakfastSelectOne.setBorderColor(ContextCompat.getColor(mContext, R.color.common_bg))
            rlBreakfastSelectOne.setBorderWidth(DensityUtils.dp2px(mContext, 1f))
            imageSelect.setImageResource(R.drawable.lib_common_selected_false)
        }

        val shopcatItemPrice = helper.getView<TextView>(R.id.shopcart_item_price)
        val originPriceTv = helper.getView<TextView>(R.id.origin_price_tv)
        val paint = helper.getView<TextView>(R.id.origin_price_tv).paint
        // Assigning flags drops anti-aliasing along with any other flag, so it is set again on the
        // next line.
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
        paint.isAntiAlias = true
        shopcatItemPrice.text = "¥${item?.price}"
        originPriceTv.text = "¥${item?.salePrice}"

        // Any non-zero status, not one particular value, dims the card to 40% opacity.
        if ((item?.status ?: 0) != 0) {
            rlBreakfastSelectOne.alpha = 0.4f
        } else {
            rlBreakfastSelectOne.alpha = 1.0f
        }

        GlideUtil.load(mContext, item?.skuPicUrl, helper.getView<ImageView>(R.id.iv_product_pic))
        helper.setText(R.id.tv_product_name, item?.childSkuName)
            .setGone(R.id.tv_sell_out, (item?.status ?: 0) != 0)

        // The empty listener makes this view clickable, so taps on it are consumed there.
        helper.getView<View>(R.id.view_sell_out).setOnClickListener { }
    }
}
