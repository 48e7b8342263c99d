/*
 * Shows one store advertisement image in a pop home list row, and opens its link when the row is
 * tapped.
 */
package com.telrilor.home4.pop.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.home4.R
import com.telrilor.library.commons.bean.pop.ZtoAdvertisement
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.widget.RoundAngleImageView

/**
 * pop首页 店铺模块 店铺广告展示ViewHolder
 */
class TypeStoreAdvertisementViewHolder(
    private val context: Context,
    parent: ViewGroup
) : BaseViewHolder(
    LayoutInflater.from(context).inflate(R.layout.pop_home_module_store_advertisement, parent, false)
) {

    private val mImageView = itemView.findViewById<RoundAngleImageView>(R.id.image)

    fun bindViewHolder(data: ZtoAdvertisement?) {
        GlideUtil.load(context, data?.picUrl, mImageView)
        // The listener is reset on every bind, so a recycled row never keeps an old link; with
        // null data or a null linkUrl the tap does nothing.
        itemView.setOnClickListener {
            data?.linkUrl?.let {
                JumpUtils.startActivity(context, it, null)
            }
        }
    }
}
