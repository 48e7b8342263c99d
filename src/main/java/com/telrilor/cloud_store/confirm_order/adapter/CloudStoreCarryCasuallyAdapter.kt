/*
 * Binds each SimpleSubSkusBean to a list row showing a selectable bordered card, the product
 * picture, the name, the sale price and a struck-through line price. The row's look follows the
 * item's isSelectOne flag, so callers change that flag and refresh the row to restyle it.
 */
package com.telrilor.cloud_store.confirm_order.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.confirm_order.bean.SimpleSubSkusBean
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.widget.RoundConstraintLayout

class CloudStoreCarryCasuallyAdapter : BaseQuickAdapter<SimpleSubSkusBean, BaseViewHolder>(R.layout.cloud_store_carry_casually_item_layout) {
    override fun convert(helper: BaseViewHolder, item: SimpleSubSkusBean?) {
        val select_one = helper.getView<RoundConstraintLayout>(R.id.rl_breakfast_select_one)
        val imageSelect = helper.getView<ImageView>(R.id.image_select)
        // A null item falls into the unselected branch. Both branches set a 1dp border, so only
        // the border colour and the icon differ.
        if (item?.isSelectOne == true) {
            select_one.setBorderColor(ContextCompat.getColor(mContext, R.color.mainColor))
            select_one.setBorderWidth(DensityUtils.dp2px(mContext, 1f))
            imageSelect.setImageResource(R.drawable.lib_common_selected_true)
        } else {
            select_one.setBorderColor(ContextCompat.getColor(mContext, R.color.common_bg))
            select_one.setBorderWidth(DensityUtils.dp2px(mContext, 1f))
            imageSelect.setImageResource(R.drawable.lib_common_selected_false)
        }

        val tvOldPrice = helper.getView<TextView>(R.id.tv_old_price)
        val tvOldPricePaint = tvOldPrice.paint
        // Assigning flags replaces every existing paint flag, anti-aliasing included, which is why
        // anti-aliasing is turned back on right after.
        tvOldPricePaint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
        tvOldPricePaint.isAntiAlias = true //抗锯齿

        GlideUtil.load(mContext, item?.skuPicUrl, helper.getView(R.id.iv_product_pic))
        // The old-price view is shown only for a non-empty linePrice. Its text is set even when it
        // is hidden, so a null linePrice gives "¥null" in a gone view.
        helper.setText(R.id.tv_product_name, item?.skuName)
                .setText(R.id.tv_price, "¥${item?.salePrice}")
                .setGone(R.id.tv_old_price, item?.linePrice?.isNotEmpty() == true) //有划线价时显示
                .setText(R.id.tv_old_price, "¥${item?.linePrice}")
    }
}
