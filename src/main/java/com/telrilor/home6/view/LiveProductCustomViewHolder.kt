/*
 * Supplies banner pages for live-stream products. createView inflates one product item and caches
 * its picture, price, price background and root views in fields, then onBind fills them from a
 * LiveProductList. createView must run first, because the cached views start null and the safe
 * calls skip them until then. Every item shares the same priceBg image, and clicks go to
 * onProductItemClick.
 */
package com.telrilor.home6.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.telrilor.home4.R
import com.telrilor.home6.bean.floor.LiveProductList
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.banner.BannerViewHolder
import com.qmuiteam.qmui.kotlin.onClick

/**
 * @Description 商品成员ViewHolder
 */
class LiveProductCustomViewHolder(
        private val priceBg: String,
        var onProductItemClick: ((productList: LiveProductList) -> Unit)?,
) :
        BannerViewHolder<LiveProductList> {

    private var iv_live_pic: ImageView? = null // 商品图片
    private var cl_root: View? = null // 商品item布局
    private var atv_live_price: AmountTextView? = null // 价格
    private var iv_live_price_bg: ImageView? = null // 价格背景

    override fun createView(context: Context): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.home_live_playing_product_item, null)
        iv_live_pic = view.findViewById(R.id.iv_live_pic)
        cl_root = view.findViewById(R.id.cl_root)
        atv_live_price = view.findViewById(R.id.atv_live_price)
        iv_live_price_bg = view.findViewById(R.id.iv_live_price_bg)
        return view
    }

    override fun onBind(context: Context, position: Int, data: LiveProductList) {
        GlideUtil.loadNoReplace(context, data.productPhoto, iv_live_pic)
        // A null discountPrice is passed to trimPrice as "0" before the ¥ sign is added.
        atv_live_price?.text = "¥${StringUtils.trimPrice(data.discountPrice ?: "0")}"
        GlideUtil.loadNoReplace(context, priceBg, iv_live_price_bg)

        // The listener is set again on every bind, so a click reports the product from the latest
        // onBind.
        cl_root?.onClick {
            onProductItemClick?.invoke(data)
        }
    }
}
