/*
 * Binds image attachments into grid cells and never shows more than six of them. When there are
 * more than six, the sixth cell covers its image with a mask showing the total count. Each bound
 * ImageView is stored by adapter position in a SparseArray, which getmImageViews returns. setData
 * clears that map before replacing the list, so positions from the old list are not kept.
 */
package com.telrilor.foodConsultant.adapter

import android.util.SparseArray
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.foodConsultant.R
import com.telrilor.foodConsultant.bean.Attach
import com.telrilor.foodConsultant.viewHolder.NineGradHolder
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil

class EvaluateImageAdapter(data: List<Attach>?): BaseQuickAdapter<Attach, NineGradHolder>(R.layout.foodcons_image_item, data) {

    private val mImageViews = SparseArray<ImageView>();

    init {
        mImageViews.clear()
    }

    fun getmImageViews(): SparseArray<ImageView> {
        return mImageViews
    }

    fun setData(newdata:MutableList<Attach>?){
        mImageViews.clear()
        setNewData(newdata)
    }

    override fun convert(nineGradHolder: NineGradHolder, item: Attach) {
        val size = data.size

        // The sixth cell shows a mask with the total count when there are more than six images
        if (size > 6 && nineGradHolder.adapterPosition == 5) {
            nineGradHolder.iv_masking.visibility = View.VISIBLE
            nineGradHolder.tv_total.text = String.format("共%d张", size)
            nineGradHolder.rl_content.setRadius(DensityUtils.dp2px(mContext, 8f));
        } else {
            nineGradHolder.iv_masking.visibility = View.GONE
            nineGradHolder.tv_total.text = null
        }

        mImageViews.put(nineGradHolder.adapterPosition, nineGradHolder.imageView)
        GlideUtil.load(mContext, item.url, nineGradHolder.imageView)
    }

    override fun getItemCount(): Int {
        // Caps the grid at six cells. With ten attachments, only positions 0–5 are bound, and
        // position 5 shows "共10张".
        return Math.min(data.size, 6);
    }

}
