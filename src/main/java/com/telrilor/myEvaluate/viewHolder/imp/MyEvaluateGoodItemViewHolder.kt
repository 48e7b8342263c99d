/*
 * Binds one purchased-item row of an evaluation. It shows a rating bar and appraisal text from the
 * score, then the SKU image and name. The label line, text body and photo grid follow the same
 * visibility and margin rules as the delivery card. The ImageWatcherHelper is passed into bind
 * rather than held, and a new EvaluateImageAdapter is built each time, so only the spacing
 * decoration persists between binds. All work runs inside one try block, and a failure is printed
 * and ends the bind.
 */
package com.telrilor.myEvaluate.viewHolder.imp

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.evaluate.R
import com.telrilor.evaluate.bean.ProductCommentContentDetailDTOS
import com.telrilor.evaluate.bean.TestGoodsBean
import com.telrilor.evaluate.utils.AppraiseUtils
import com.telrilor.library.commons.bean.mediaselector.MediaInfo
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.myEvaluate.adapter.EvaluateImageAdapter
import com.telrilor.myEvaluate.adapter.EvaluateImageDecoration
import com.qmuiteam.qmui.layout.QMUIConstraintLayout

/**
 * Extends BaseViewHolder directly, so bind here is not an override and has its own parameter list.
 */
class MyEvaluateGoodItemViewHolder(view: View) : BaseViewHolder(view) {

    /**
     * Created once per holder with 1.5 dp spacing in pixels, so the same instance can be removed
     * and re-added on each bind.
     */
    private val evaluateImageDecoration = EvaluateImageDecoration(DensityUtils.dip2px(itemView.context, 1.5f))

    fun bind(
        goodsAdapter: BaseQuickAdapter<ProductCommentContentDetailDTOS, MyEvaluateGoodItemViewHolder>,
        data: MutableList<ProductCommentContentDetailDTOS>?,
        item: ProductCommentContentDetailDTOS,
        imageWatcherHelper: ImageWatcherHelper
    ) {
        try {
            val smallRatingBar = getView<RatingBar>(R.id.smallRatingBar)
            var tvAppraise = getView<TextView>(R.id.tvAppraise)
            val titleView = getView<TextView>(R.id.mTvTitle)
            var contentView = getView<TextView>(R.id.tvContent)
            var tvFlags = getView<TextView>(R.id.tvFlags)
            var ivIcon = getView<ImageView>(R.id.ivIcon)
            var viewLine = getView<View>(R.id.view_line)
            val bottomView = getView<QMUIConstraintLayout>(R.id.mBottom)
            val recyclerView = getView<RecyclerView>(R.id.mRecyclerView)
            // The score goes through toFloat, and a null score becomes 0 for both the rating bar
            // and the appraisal text.
            smallRatingBar?.rating = item.score?.toFloat() ?: 0.toFloat()
            GlideUtil.load(itemView.context, item.skuPicUrl, ivIcon)
            titleView?.text = item.skuName
            AppraiseUtils.setAppraise(tvAppraise, item.score?.toFloat() ?: 0f)
            //是否有标签
            val hasLabel = !item.commentContentLabelResDTOS.isNullOrEmpty()
            val hasPhoto = !item.commentContentAnnexResDTOS.isNullOrEmpty()
            val hasContent = !item.content.isNullOrEmpty()

            // Example: with labels only, the bottom area is visible, the divider is hidden and the
            // text view is gone; the divider needs both labels and text.
            bottomView?.visibility = if (hasLabel || hasPhoto || hasContent) View.VISIBLE else View.GONE
            viewLine?.visibility = if (hasContent && hasLabel) View.VISIBLE else View.GONE

            // The text body's top margin is 0 without labels and 12 dp with them, so it sits flush
            // or spaced below the label line.
            tvFlags?.apply {
                if (!hasLabel) {
                    val params = contentView?.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = 0
                    contentView.layoutParams = params
                    visibility = View.GONE
                } else {
                    val params = contentView?.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = DensityUtils.dip2px(itemView.context, 12f)
                    contentView.layoutParams = params
                    // Names are joined with slashes, and a null name contributes an empty segment,
                    // so ["fresh", null] reads fresh/.
                    text = item.commentContentLabelResDTOS?.joinToString(separator = "/") {
                        it.labelName ?: ""
                    }
                    visibility = View.VISIBLE
                }
            }
            contentView?.apply {
                visibility = if (hasContent) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                text = item.content
            }
            val photoAdapter = EvaluateImageAdapter(null)

            recyclerView?.apply {
                // Three columns with vertical scrolling disabled; the new adapter replaces the one
                // attached by any previous bind.
                layoutManager = object : GridLayoutManager(itemView.context, 3) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                adapter = photoAdapter
                // Removing first keeps a single spacing decoration on the reused RecyclerView
                // instead of adding one more on every bind.
                removeItemDecoration(evaluateImageDecoration)
                addItemDecoration(evaluateImageDecoration)
                visibility = if (hasPhoto) View.VISIBLE else View.GONE
            }
            //图片数据
            val photoList = mutableListOf<TestGoodsBean.TestPhotoBean>()
            // Each attachment URL is wrapped in a MediaInfo (second argument false) inside a
            // TestPhotoBean with uploadState fixed at 3.
            if (hasPhoto){
                item.commentContentAnnexResDTOS?.forEach {
                    val photoBean = TestGoodsBean.TestPhotoBean()
                    val mediaInfo = MediaInfo(it.annexUrl, false)
                    photoBean.mediaInfo = mediaInfo
                    photoBean.uploadState = 3
                    photoList += photoBean
                }
            }
            // The data is set before the listener here, but the listener reads photoAdapter.data
            // only when tapped, so the viewer receives this list either way.
            photoAdapter.setNewData(photoList)

            photoAdapter.setOnItemClickListener { _, _, position ->
                imageWatcherHelper.show(position, photoAdapter.getmImageViews(), getUriList(photoAdapter.data))
            }
        } catch (e: Exception) {
            // Any exception above stops the remaining steps and is only printed.
            e.printStackTrace()
        }

    }
}

/**
 * Converts a nullable list of photo beans into Uris parsed from each bean's media path, returning
 * null when the list itself is null.
 */
fun getUriList(
    imageUrl: List<TestGoodsBean.TestPhotoBean?>?
) = imageUrl?.map { Uri.parse(it?.mediaInfo?.path) }
