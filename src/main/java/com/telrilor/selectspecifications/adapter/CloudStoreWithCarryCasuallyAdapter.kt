/*
 * Binds each SimpleSubSkusBean into a card showing its picture, name, sale price and
 * struck-through line price. The border colour and check icon follow isSelectOne. There is no
 * click handling here, so whatever changes isSelectOne must notify this adapter for the card to
 * update.
 */
package com.telrilor.selectspecifications.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.telrilor.productdetail2.R
import com.telrilor.selectspecifications.bean.SimpleSubSkusBean

class CloudStoreWithCarryCasuallyAdapter() :
    BaseQuickAdapter<SimpleSubSkusBean, BaseViewHolder>(R.layout.cloud_store_with_carry_casually_item_layout) {



    override fun convert(helper: BaseViewHolder, item: SimpleSubSkusBean?) {
        val rlBreakfastSelectOne = helper.getView<RoundConstraintLayout>(R.id.rl_breakfast_select_one)
        val imageSelect = helper.getView<ImageView>(R.id.image_select)
        // Both states use the same 1dp border width, and only the colour and icon differ. This
        // keeps the card size steady when selection toggles.
        if(item?.isSelectOne == true){
            rlBreakfastSelectOne.setBorderColor(ContextCompat.getColor(mContext,R.color.mainColor))
            rlBreakfastSelectOne.setBorderWidth(DensityUtils.dp2px(mContext,1f))
            imageSelect.setImageResource(R.drawable.lib_common_selected_true)
        }else{
            rlBreakfastSelectOne.setBorderColor(ContextCompat.getColor(mContext,R.color.common_bg))
            rlBreakfastSelectOne.setBorderWidth(DensityUtils.dp2px(mContext,1f))
            imageSelect.setImageResource(R.drawable.lib_common_selected_false)
        }
        // Assigning flags replaces every paint flag with strike-through alone. Anti-aliasing is
        // then switched back on.
        helper.getView<TextView>(R.id.tv_old_price).paint.let {
            it.flags = Paint.STRIKE_THRU_TEXT_FLAG //删除线
            it.isAntiAlias = true; //抗锯齿
        }
        GlideUtil.load(mContext,item?.skuPicUrl,helper.getView<ImageView>(R.id.iv_product_pic))

        // The line price is shown only when it is a non-empty string, so null or "" hides it. A
        // null bean still shows "¥null" as the sale price.
        helper.setText(R.id.tv_product_name, item?.skuName)
            .setText(R.id.tv_price, "¥${item?.salePrice}")
            .setVisible(R.id.tv_old_price, if((item?.linePrice?.length ?: 0) > 0) true else false)
            .setText(R.id.tv_old_price, "¥${item?.linePrice}")
    }
}
