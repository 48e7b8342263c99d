/*
 * Binds a consultant's evaluation: its score fills the rating bar and appraisal text, and the
 * employee name fills the title. Below these come the comment text and a three-column photo grid,
 * and the whole bottom block is hidden when both are empty. Attachments are wrapped as
 * TestPhotoBean items in a fresh EvaluateImageAdapter on every bind. Tapping a photo opens the
 * image viewer with that adapter's recorded ImageViews and the photos' URI list. Any exception
 * during bind is printed, leaving the views bound up to that point.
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
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.myEvaluate.adapter.EvaluateImageAdapter
import com.telrilor.myEvaluate.adapter.EvaluateImageDecoration
import com.telrilor.myEvaluate.viewHolder.BaseMyEvaluateViewHolder
import com.qmuiteam.qmui.layout.QMUIConstraintLayout

/**
 * description：评价详情
 */
class MyEvaluateConsViewHolder(
    var context: Context, var view: View,
    val imageWatcherHelper: ImageWatcherHelper
) : BaseMyEvaluateViewHolder(view) {


    /**
     * Created once per holder, a spacing of 1.5dp converted to pixels, so the same instance can be
     * removed and re-added on each rebind.
     */
    private val evaluateImageDecoration = EvaluateImageDecoration(
        DensityUtils.dip2px(
            itemView.context, 1.5f
        )
    )

    override fun bind(bean: EvaluateBean) {
        val consultant = bean.consultant
        try {

            val mSmallRatingBar = getView<RatingBar>(R.id.smallRatingBar)
            val tvAppraise = getView<TextView>(R.id.tvAppraise)
            val mTvTitle = getView<TextView>(R.id.mTvTitle)
            val tvContent = getView<TextView>(R.id.tvContent)
            val tvFlags = getView<TextView>(R.id.tvFlags)
            val viewLine = getView<View>(R.id.view_line)

            val ivIcon = getView<ImageView>(R.id.ivIcon)
            var mBottom = getView<QMUIConstraintLayout>(R.id.mBottom)
            var mRecyclerView = getView<RecyclerView>(R.id.mRecyclerView)
            // A null score is treated as 0 for both the rating bar and the appraisal text.
            mSmallRatingBar?.rating = consultant.score ?: 0f
            mTvTitle?.text = consultant.empName
            AppraiseUtils.setAppraise(tvAppraise, consultant.score ?: 0f)
            // True when attachList is null or has no entries; a list with one null entry still
            // counts as non-empty.
            val isEmpty =
                (consultant.attachList != null && consultant.attachList.isNullOrEmpty()) || consultant.attachList == null
            val isContentEmpty = consultant.content == null || consultant.content.isNullOrEmpty()
            // Example: null attachList and empty content give isTv true, so mBottom is GONE;
            // either photos or text keeps it visible.
            val isTv = isEmpty && isContentEmpty
            mBottom?.visibility = if (isTv) View.GONE else View.VISIBLE
            viewLine?.visibility = View.GONE
            // With the flags label hidden, the content's top margin is zeroed so the text starts
            // at the top of the block.
            tvFlags?.apply {
                (tvContent?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = 0
                    tvContent.layoutParams = this
                }
                visibility = View.GONE
            }

            tvContent?.apply {
                visibility = if (isContentEmpty) View.GONE else View.VISIBLE
                text = consultant.content
            }


            // A new adapter per bind means its ImageView map starts empty, so views from a
            // previous review on this recycled holder are never shown.
            val photoAdapter = EvaluateImageAdapter(null)
            mRecyclerView?.apply {
                // Vertical scrolling is disabled so the photo grid does not scroll on its own
                // inside the outer list.
                layoutManager = object : GridLayoutManager(
                    itemView.context,
                    3
                ) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                adapter = photoAdapter
                // Removing before adding keeps a rebound holder from stacking the same spacing
                // twice.
                removeItemDecoration(evaluateImageDecoration)
                addItemDecoration(evaluateImageDecoration)
                visibility = if (isEmpty) View.GONE else View.VISIBLE
            }

            val testPhotoList = mutableListOf<TestGoodsBean.TestPhotoBean>()
            if (!isEmpty) {
                consultant.attachList?.forEach {
                    val testPhotoBean = TestGoodsBean.TestPhotoBean()
                    testPhotoBean.mediaInfo = MediaInfo(it?.url, false)
                    testPhotoBean.uploadState = 3
                    testPhotoList.add(testPhotoBean)
                }
            }
            // The clicked position indexes both the recorded ImageViews and the URI list, which
            // are built from the same photo data in the same order.
            photoAdapter.setOnItemClickListener { adapter, clickedView, position ->
                imageWatcherHelper.show(position, photoAdapter.getmImageViews(), getUriList(photoAdapter.data))
            }
            // Photos go in last, after the layout manager, adapter and listener are set up; at
            // most six are displayed.
            photoAdapter.setNewData(testPhotoList)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
