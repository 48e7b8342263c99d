/*
 * The new-user zone's product grid: each cell shows the product's picture, name, subtitle, sale
 * price and struck-through line price, with an add-to-cart button that reaches the fragment as a
 * child click.
 */
package com.telrilor.home6.newborn

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.home4.R
import com.telrilor.home6.newborn.bean.NewBornPordListBean
import com.telrilor.library.utils.GlideUtil

class NewBornProdAdapter(private val fragment: Fragment, @LayoutRes layoutResId: Int) :
    BaseQuickAdapter<NewBornPordListBean, BaseViewHolder>(layoutResId) {

    override fun convert(vh: BaseViewHolder, item: NewBornPordListBean?) {
        GlideUtil.load(fragment.context, item?.skuPicUrl, vh.getView<ImageView>(R.id.iv_prod_pic))
        vh.setText(R.id.tv_prod_name, item?.skuName)
        vh.setText(R.id.tv_prod_subtitle, item?.subtitle)
        vh.setText(R.id.tv_prod_price, "¥${item?.salePrice ?: ""}")
        vh.setGone(R.id.tv_prod_line_price, !item?.linePrice.isNullOrEmpty())
        vh.setText(R.id.tv_prod_line_price, "¥${item?.linePrice ?: ""}")
        vh.getView<TextView>(R.id.tv_prod_line_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        vh.addOnClickListener(R.id.tv_add_cart)
    }
}
