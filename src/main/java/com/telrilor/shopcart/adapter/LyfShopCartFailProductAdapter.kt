/*
 * List adapter that binds each product to a row showing its picture and name. The picture is
 * loaded through GlideUtil.
 */
package com.telrilor.shopcart.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.utils.GlideUtil
import com.telrilor.shopcart.R

class LyfShopCartFailProductAdapter(data: List<ShopCartBean.ProductList>?) :
    BaseQuickAdapter<ShopCartBean.ProductList, BaseViewHolder>(R.layout.shop_cart_fail_product_item_layout, data) {

    override fun convert(holder: BaseViewHolder, productList: ShopCartBean.ProductList) {
        // Any Throwable during binding is swallowed, so the list keeps scrolling instead of
        // crashing.
        try {
            GlideUtil.load(holder.itemView.context, productList.picUrl, holder.getView<ImageView>(R.id.mIvFailProduct))
            val textView = holder.getView<TextView>(R.id.mTvFailProductName)
            // Set after the image call, so an exception there leaves the name unset.
            textView.text = productList.name
        } catch (e: Throwable) {
            // binding failures are ignored
        }
    }
}
