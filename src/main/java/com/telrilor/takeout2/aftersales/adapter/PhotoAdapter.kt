/*
 * Shows picked media as photo tiles. A tile whose path is empty acts as the add-photo placeholder,
 * and every other tile shows the image with a close button. A tap on close passes that tile's path
 * to onClickItemViewChange, leaving removal to the listener. Only real photos are recorded in
 * mImageViews by position.
 */
package com.telrilor.takeout2.aftersales.adapter

import android.util.SparseArray
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.commons.bean.mediaselector.MediaInfo
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.widget.RoundAngleImageView
import com.telrilor.takeout2.R

class PhotoAdapter: BaseQuickAdapter<MediaInfo, BaseViewHolder>(R.layout.takeout2_upload_photo_item){

    var onClickItemViewChange: ((path:String) -> Unit)? = null
    @get:JvmName("getmImageViews")
    val mImageViews = SparseArray<ImageView>()

    init {
        mImageViews.clear()
    }

    fun setClickItemListener(listener:((path:String)->Unit)?){
        onClickItemViewChange = listener
    }
    override fun convert(helper: BaseViewHolder, item: MediaInfo?) {
        val imageView = helper.getView<RoundAngleImageView>(R.id.iv_pic)
        item?.let {
            // A non-null empty path selects the placeholder: the upload icon is shown, the close
            // button is hidden, and the tile is not recorded in mImageViews.
            if (it.path != null && it.path.isEmpty()) {
                imageView.setImageResource(R.drawable.takeout2_upload_pic_icon)
                helper.setGone(R.id.image_close, false)
            } else {
                GlideUtil.load(mContext, item.path, imageView)
                helper.setGone(R.id.image_close, true)
                mImageViews.put(helper.bindingAdapterPosition, helper.getView<ImageView>(R.id.iv_pic))
            }
            // The listener is read at tap time, so setClickItemListener also takes effect for rows
            // that are already bound.
            helper.getView<ImageView>(R.id.image_close).setOnClickListener { v->
                onClickItemViewChange?.invoke(item.path)
            }
        }
    }

}
