/*
 * Shows up to five store promotion images in the fixed picture slots of the inflated layout, and
 * opens each promotion's link when its image is tapped.
 */
package com.telrilor.home4.pop.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.home4.R
import com.telrilor.library.commons.bean.pop.Promotion
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GlideUtil

/**
 * description:pop 店铺优惠券
 */
class TypeStorePromotionViewHolder(private val context: Context, parent: ViewGroup) :
    BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.pop_home_module_store_promotion, parent, false)) {
    /**
     * The order of this list decides where each promotion goes: promotion 0 goes to pic0,
     * promotion 4 to pic4.
     */
    private val listImageView: List<ImageView> = listOf(itemView.findViewById(R.id.pic0), itemView.findViewById(R.id.pic1), itemView.findViewById(R.id.pic2), itemView.findViewById(R.id.pic3), itemView.findViewById(R.id.pic4))

    fun bindViewHolder(data: List<Promotion>?) {
        listImageView.drop(data?.size ?: 0).forEach { imageView ->
            imageView.setImageDrawable(null)
            imageView.setOnClickListener(null)
        }
        data?.let { list ->
            list.forEachIndexed { index: Int, promotion: Promotion ->
                if (listImageView.size > index) {
                    GlideUtil.load(context, promotion.picUrl, listImageView[index])
                    listImageView[index].setOnClickListener {
                        // If linkUrl is null, the tap does nothing.
                        promotion.linkUrl?.let { url ->
                            JumpUtils.startActivity(context, url, null)
                        }
                    }
                }
            }
        }

    }
}
