/*
 * Binds one flash-sale product into a grid cell: its image, name, sale price, a struck-through
 * list price, a countdown and a row of promotion icons. Holders are recycled, so every optional
 * part is explicitly shown or hidden on each bind. The add-to-cart button is registered so its
 * clicks reach the activity.
 */
package com.telrilor.activity.singleStore.cloudstore

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.activity.R
import com.telrilor.activity.singleStore.cloudstore.bean.TemporaryProductBean
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.NumberUtils
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.view.widget.TemporaryView
import com.qmuiteam.qmui.widget.QMUIFloatLayout

class CloudStoreTemporaryAdapter(
    private val activity: CloudStoreTemporaryActivity,
    @LayoutRes layoutResId: Int
) :
    BaseQuickAdapter<TemporaryProductBean, BaseViewHolder>(layoutResId) {
    override fun convert(vh: BaseViewHolder, item: TemporaryProductBean?) {
        GlideUtil.load(activity, item?.skuPicUrl, vh.getView<ImageView>(R.id.iv_product_pic))
        vh.setText(R.id.tv_product_name, item?.skuName)
        // A missing sale price is printed as 0 through trimPrice.
        vh.setText(R.id.tv_product_price, "¥ ${StringUtils.trimPrice(item?.salePrice ?: 0.0)}")
        // setGone's second argument is visibility, so false hides the list price and true shows
        // it.
        if (item?.linePrice == null) {
            vh.setGone(R.id.tv_old_price, false)
        } else {
            vh.setGone(R.id.tv_old_price, true)
            vh.setText(R.id.tv_old_price, "¥${NumberUtils.subZeroAndDot(item.linePrice!!)}")
            // Replaces the paint flags with anti-aliasing plus strike-through.
            vh.getView<TextView>(R.id.tv_old_price).paint?.flags =
                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
        val tempTime = vh.getView<TemporaryView>(R.id.temp_time)
        // A null expiration date hides the countdown, so a recycled cell never shows the previous
        // item's timer.
        item?.expirationDate?.also {
            tempTime.visibility = View.VISIBLE
            tempTime.setTime(it)
        } ?: kotlin.run {
            tempTime.visibility = View.GONE
        }
        // Clears icons left by the previous item bound to this holder before adding the new ones.
        // All icons share the activity's 12dp layout params.
        vh.getView<QMUIFloatLayout>(R.id.rv_activity).removeAllViews()
        item?.iconList?.forEach {
            val imageView = ImageView(mContext)
            imageView.adjustViewBounds = true
            imageView.layoutParams = activity.vp
            GlideUtil.loadNoReplace(mContext, it, imageView)
            vh.getView<QMUIFloatLayout>(R.id.rv_activity).addView(imageView)
        }
        // Lets the activity's onItemChildClick receive clicks on the add-to-cart button.
        vh.addOnClickListener(R.id.tv_addtocart)
    }
}
