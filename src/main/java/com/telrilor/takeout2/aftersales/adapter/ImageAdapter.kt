/*
 * Shows a list of image URLs or paths in upload-photo rows and remembers which ImageView was bound
 * at each adapter position.
 */
package com.telrilor.takeout2.aftersales.adapter

import android.util.SparseArray
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.utils.GlideUtil
import com.telrilor.takeout2.R

class ImageAdapter : BaseQuickAdapter<String,BaseViewHolder>(R.layout.takeout2_upload_photo_item){

    /**
     * This map is keyed by bindingAdapterPosition; rebinding a position replaces its entry. The
     * JvmName gives Java callers getmImageViews().
     */
    @get:JvmName("getmImageViews")
    val mImageViews = SparseArray<ImageView>()

    init {
        mImageViews.clear()
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        item?.let {
            GlideUtil.load(mContext, it, helper.getView<ImageView>(R.id.iv_pic))
            // Null items are skipped, so nothing is loaded or recorded for them.
            mImageViews.put(helper.bindingAdapterPosition, helper.getView<ImageView>(R.id.iv_pic))
        }
    }

}
