/*
 * Binds each cart product in the discount detail list to its row. It loads the picture through
 * GlideUtil, shows the price after a ¥ sign, and sets a checked or unchecked icon.
 */
package com.telrilor.shopcart.popwindow.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.utils.GlideUtil
import com.telrilor.shopcart.R

class DiscountDetailAdapter :
    BaseQuickAdapter<ShopCartBean.ProductList, BaseViewHolder>(R.layout.shop_discount_product_item) {
    override fun convert(vh: BaseViewHolder, data: ShopCartBean.ProductList?) {

        val iv_product = vh.getView<ImageView>(R.id.iv_product)
        val iv_check = vh.getView<ImageView>(R.id.iv_check)

        GlideUtil.load(vh.convertView.context, data?.picUrl, iv_product)

        vh.setText(R.id.atv_price, "¥${data?.price}")

        // Only checked == 1 shows the selected icon. A value of 0, any other value, or a null item
        // shows the unselected one.
        if (data?.checked == 1){
            iv_check.setImageResource(R.drawable.lib_new_common_selected_true)
        }else{
            iv_check.setImageResource(R.drawable.lib_new_common_selected_false)
        }
    }
}
