/*
 * Fills one delivery-rating card from the delivery part of an EvaluateBean. bind first looks up
 * the card's views and maps the numeric score to a mood label and face image. It then loads the
 * courier icon and name and decides which of the label line, text body and photo grid are shown.
 * Photos are wrapped as TestPhotoBean items in a fresh EvaluateImageAdapter on each bind, and
 * tapping one opens the shared ImageWatcherHelper at that position. Any exception during binding
 * is caught and printed, so a failing record leaves the card partly filled instead of propagating.
 */
package com.telrilor.myEvaluate.viewHolder.imp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrilor.evaluate.R
import com.telrilor.evaluate.bean.EvaluateBean
import com.telrilor.evaluate.bean.TestGoodsBean
import com.telrilor.evaluate.utils.AppraiseUtils
import com.telrilor.library.commons.bean.mediaselector.MediaInfo
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.myEvaluate.adapter.EvaluateImageAdapter
import com.telrilor.myEvaluate.adapter.EvaluateImageDecoration
import com.telrilor.myEvaluate.viewHolder.BaseMyEvaluateViewHolder
import com.qmuiteam.qmui.layout.QMUIConstraintLayout

/**
 * The ImageWatcherHelper comes from the creator and is kept for the holder's lifetime, so every
 * photo tap on this card opens that same viewer.
 */
class MyEvaluateDeliveryViewHolder(var context: Context, var view: View, val imageWatcherHelper: ImageWatcherHelper) :
    BaseMyEvaluateViewHolder(view) {
    /**
     * Built once per holder, with 1.5 dp of spacing converted to pixels; reusing this one instance
     * is what lets bind remove and re-add it on every rebind.
     */
    private val evaluateImageDecoration = EvaluateImageDecoration(DensityUtils.dip2px(itemView.context, 1.5f))

    /**
     * Later writes use safe calls on the looked-up views, so a null lookup skips that step instead
     * of failing the bind.
     */
    override fun bind(bean: EvaluateBean) {
        try {
            val deliveryBean = bean.delivery
            val tvEmote = getView<TextView>(R.id.tvEmote)
            val titleView = getView<TextView>(R.id.mTvTitle)
            var contentView = getView<TextView>(R.id.tvContent)
            var tvFlags = getView<TextView>(R.id.tvFlags)
            var tvTime = getView<TextView>(R.id.tvTime)
            var viewLine = getView<View>(R.id.view_line)
            var ivIcon = getView<ImageView>(R.id.ivIcon)
            var iv = getView<ImageView>(R.id.iv)
            val bottomView = getView<QMUIConstraintLayout>(R.id.mBottom)
            val recyclerView = getView<RecyclerView>(R.id.mRecyclerView)

            // Only whole scores 1 to 5 match. For example, 3f sets the text to 一般 and the third
            // face drawable, while 2.5f or a null score reaches else and clears the image (the
            // text is set again by setAppraise below).
            if (iv != null) {
                //评分对应的表情图
                val emoteRes: Int? = when (deliveryBean.score) {
                    1f -> {
                        tvEmote?.text = "非常差"
                        R.drawable.evaluate_delivery_1
                    }
                    2f -> {
                        tvEmote?.text = "不满意"
                        R.drawable.evaluate_delivery_2
                    }
                    3f -> {
                        tvEmote?.text = "一般"
                        R.drawable.evaluate_delivery_3
                    }
                    4f -> {
                        tvEmote?.text = "满意"
                        R.drawable.evaluate_delivery_4
                    }
                    5f -> {
                        tvEmote?.text = "很满意"
                        R.drawable.evaluate_delivery_5
                    }
                    else -> null
                }
                if (emoteRes != null) {
                    iv.setImageResource(emoteRes)
                } else {
                    iv.setImageDrawable(null)
                }
            }

            GlideUtil.load(itemView.context, deliveryBean.deliveryPicUrl, ivIcon)
            titleView?.text = deliveryBean.deliveryName
            // tvEmote is passed here as well, after the when block has set its text; a null score
            // is treated as 0f.
            AppraiseUtils.setAppraise(tvEmote, deliveryBean.score ?: 0f)

            tvTime?.text = "${deliveryBean.receiveTime} 为您送达"

            //是否有标签
            val hasLabel = !deliveryBean.commentContentLabelResDTOS.isNullOrEmpty()
            val hasPhoto = !deliveryBean.commentContentAnnexResDTOS.isNullOrEmpty()
            val hasContent = !deliveryBean.content.isNullOrEmpty()

            // Example: with text only and no labels or photos, the bottom area is visible and the
            // divider is hidden; the divider appears only when both text and labels exist.
            bottomView?.visibility = if (hasLabel || hasPhoto || hasContent) View.VISIBLE else View.GONE
            viewLine?.visibility = if (hasContent && hasLabel) View.VISIBLE else View.GONE

            // The text body's top margin follows the label line: 0 when there are no labels, 12 dp
            // when the label line is shown.
            tvFlags?.apply {
                if (!hasLabel) {
                    val params = contentView?.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = 0
                    contentView?.layoutParams = params
                    visibility = View.GONE
                } else {
                    //如果标签存在
                    //设置标签值
                    text = deliveryBean.commentContentLabelResDTOS?.joinToString(separator = "/") {
                        it.labelName ?: ""
                    }

                    //设置间距
                    val params = contentView?.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = DensityUtils.dip2px(context, 12f)
                    contentView.layoutParams = params
                    visibility = View.VISIBLE
                }
            }
            contentView?.apply {
                visibility = if (hasContent) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                text = deliveryBean.content
            }

            val photoAdapter = EvaluateImageAdapter(null)

            // A three-column grid whose vertical scrolling is switched off; the adapter created
            // just above replaces any adapter from a previous bind.
            recyclerView?.apply {
                layoutManager = object : GridLayoutManager(itemView.context, 3) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                adapter = photoAdapter
                // Removing before adding keeps exactly one spacing decoration on the recycled
                // RecyclerView instead of stacking another one each bind.
                removeItemDecoration(evaluateImageDecoration)
                addItemDecoration(evaluateImageDecoration)
                visibility = if (hasPhoto) View.VISIBLE else View.GONE
            }
            //图片数据
            val photoList = mutableListOf<TestGoodsBean.TestPhotoBean>()
            // Each attachment URL becomes a MediaInfo with false as its second argument, wrapped
            // in a TestPhotoBean whose uploadState is always 3.
            if (hasPhoto) {
                deliveryBean.commentContentAnnexResDTOS?.forEach {
                    val photoBean = TestGoodsBean.TestPhotoBean()
                    val mediaInfo = MediaInfo(it.annexUrl, false)
                    photoBean.mediaInfo = mediaInfo
                    photoBean.uploadState = 3
                    photoList += photoBean
                }
            }
            // The listener belongs to this bind's adapter. It passes the tapped position, the
            // adapter's image views and getUriList of the adapter's data as it is at tap time.
            photoAdapter.setOnItemClickListener { _, _, position ->
                imageWatcherHelper.show(position, photoAdapter.getmImageViews(), getUriList(photoAdapter.data))
            }
            photoAdapter.setNewData(photoList)
        } catch (e: Exception) {
            // Any exception above ends the rest of the bind and is only printed.
            e.printStackTrace()
        }

    }
}
