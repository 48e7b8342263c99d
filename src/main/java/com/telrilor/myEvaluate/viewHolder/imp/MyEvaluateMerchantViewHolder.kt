/*
 * Binds a merchant-evaluation row: the star rating, store icon and name, a label line, the text
 * content and a three-column grid of attached images. Three emptiness flags, computed from the
 * merchant's labels, attachments and content, drive every visibility choice: the bottom block, the
 * divider, the label view and its gap to the content, the content view and the image grid.
 * Attachment URLs are wrapped into photo beans and given to EvaluateImageAdapter, whose item click
 * opens the shared image watcher at the tapped position. Any exception during binding is caught
 * and printed, which can leave the row only partly bound.
 */
package com.telrilor.myEvaluate.viewHolder.imp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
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

class MyEvaluateMerchantViewHolder(var context: Context, var view: View, val imageWatcherHelper: ImageWatcherHelper) : BaseMyEvaluateViewHolder(view) {
    /**
     * Created once per holder and removed before being re-added in bind, so rebinding a recycled
     * holder never stacks duplicate spacing; 1.5 dp is converted to pixels for the device density.
     */
    private val evaluateImageDecoration =
        EvaluateImageDecoration(DensityUtils.dip2px(itemView.context, 1.5f))
    override fun bind(bean: EvaluateBean) {
        val merchant = bean.merchant
        try {
            val ratingBar = getView<RatingBar>(R.id.smallRatingBar)
            val tvAppraise = getView<TextView>(R.id.tvAppraise)
            val tvTitle = getView<TextView>(R.id.mTvTitle)
            val tvContent = getView<TextView>(R.id.tvContent)
            val tvFlags = getView<TextView>(R.id.tvFlags)
            val viewLine = getView<View>(R.id.view_line)
            val ivIcon = getView<ImageView>(R.id.ivIcon)
            val mBottom = getView<QMUIConstraintLayout>(R.id.mBottom)
            val mRecyclerView = getView<RecyclerView>(R.id.mRecyclerView)
            ratingBar?.let {
                // A missing score shows as zero stars; the same zero fallback feeds the appraisal
                // text below.
                it.rating = merchant.score?.toFloat() ?: 0F
            }
            GlideUtil.load(itemView.context, merchant.storePicUrl, ivIcon)
            tvTitle?.let {
                it.text = merchant.storeName
            }
            AppraiseUtils.setAppraise(tvAppraise, merchant.score?.toFloat() ?: 0F)
            // 标签、图片是否为空
            val isLabelNull = merchant.commentContentLabelResDTOS.isNullOrEmpty()
            val isAnnexNull = merchant.commentContentAnnexResDTOS.isNullOrEmpty()
            // 商家评价内容
            val isContentNull = merchant.content.let {
                // Content counts as empty only when null or of zero length, so text made only of
                // spaces still counts as present.
                if (merchant == null || it == null || it.isEmpty()) {
                    true
                } else {
                    false
                }
            }

            // 如果说所有的数据都为空的话，说明这个就是空商铺，跳过
            mBottom?.let {
                // The bottom block stays visible if any one of labels, images or content exists,
                // and is hidden only when all three are empty.
                if (!isLabelNull || !isAnnexNull || !isContentNull) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }

            // The divider needs both labels and content, e.g. labels only gives GONE, labels plus
            // content gives VISIBLE.
            if(!isContentNull && !isLabelNull){
                viewLine?.let {
                    it.visibility = View.VISIBLE
                }
            }else{
                viewLine?.let {
                    it.visibility = View.GONE
                }
            }
            //标签
            tvFlags?.let {
                // With no labels the content's top margin is reset to 0 so it sits where the label
                // line would be; with labels it gets a 12 dp gap. Either branch requires tvContent
                // in the layout because of the !! dereference.
                it.visibility = if (isLabelNull) {
                    val mLayoutParams = tvContent!!.layoutParams as ViewGroup.MarginLayoutParams
                    mLayoutParams.topMargin = 0
                    tvContent.layoutParams = mLayoutParams
                    View.GONE
                } else {
                    // Label names are joined with slashes, and a null name gives an empty segment,
                    // e.g. A, null, B becomes A//B.
                    it.text = merchant.commentContentLabelResDTOS?.joinToString(separator = "/") {
                        it.labelName ?: ""
                    }
                    val mLayoutParams = tvContent!!.layoutParams as ViewGroup.MarginLayoutParams
                    mLayoutParams.topMargin =
                        DensityUtils.dip2px((tvFlags as View).context, 12F)
                    tvContent.layoutParams = mLayoutParams
                    View.VISIBLE
                }
            }
            //内容
            tvContent?.let {
                if (isContentNull) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                }
                // The text is assigned even when the view is hidden, so a recycled row does not
                // keep a previous merchant's content.
                it.text = merchant.content
            }
            //图片
            val adapter = EvaluateImageAdapter(null)
            mRecyclerView?.let {
                // Vertical scrolling is turned off, so the grid never scrolls on its own inside
                // the row.
                it.layoutManager = object : GridLayoutManager(itemView.context, 3) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                it.adapter = adapter
                it.removeItemDecoration(evaluateImageDecoration)
                it.addItemDecoration(evaluateImageDecoration)
                if (!isAnnexNull) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
            val photoData = mutableListOf<TestGoodsBean.TestPhotoBean>()
            // takeUnless skips the loop when there are no attachments; each attachment URL becomes
            // a photo bean with upload state 3.
            merchant.commentContentAnnexResDTOS.takeUnless { isAnnexNull }?.forEach {
                photoData.add(TestGoodsBean.TestPhotoBean().apply {
                    mediaInfo = MediaInfo(it.annexUrl, false)
                    uploadState = 3
                })
            }
            // A tap passes the adapter's image views and the Uris built by getUriList from its
            // current data, so the watcher opens on the tapped picture.
            adapter.setOnItemClickListener{
                    _, _, position ->
                imageWatcherHelper.show(position,adapter.getmImageViews(),getUriList(adapter.data))
            }
            adapter.setNewData(photoData)
        } catch (e: Exception) {
            // Errors are only printed, so binding stops at the failing step and later views keep
            // their previous state.
            e.printStackTrace()
        }
    }
}
