/*
 * Provides the banner's page view: a full-size, center-cropped ImageView that shows an
 * AdvertDetailDTOS's advertUrl.
 */
package com.telrilor.home5.bottom.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.telrilor.home5.bottom.bean.AdvertDetailDTOS
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.banner.BannerViewHolder

/**
 * description: banner自定义
 * */
class CustomViewHolder : BannerViewHolder<AdvertDetailDTOS> {
    /**
     * Assigned in createView. onBind must run after it, or reading this lateinit property throws.
     */
    lateinit var image: ImageView

    override fun createView(context: Context?): View {
        image = ImageView(context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return image
    }

    override fun onBind(context: Context?, position: Int, data: AdvertDetailDTOS) {
        // A null or empty URL skips the load, so a reused view keeps the image it showed before.
        if (!data.advertUrl.isNullOrEmpty()){
            GlideUtil.loadNoReplace(context, data.advertUrl, image)
        }
    }
}
