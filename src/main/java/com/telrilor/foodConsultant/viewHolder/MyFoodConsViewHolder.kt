/*
 * Binds a consultant card to a list row: name, position, order count and score, then a preview of
 * their latest evaluation. The preview is built the same way as the detail row, including the
 * store line, content margin, photo grid with image viewer, label badge, level icons and avatar. A
 * tap on the "all evaluations" text routes to an evaluation list and passes the consultant's
 * empNo. Any exception aborts the rest of the binding and is only printed, except a bad score
 * string, which is caught locally.
 */
package com.telrilor.foodConsultant.viewHolder

import com.telrilor.myEvaluate.adapter.EvaluateImageDecoration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.foodConsultant.R
import com.telrilor.foodConsultant.adapter.EvaluateImageAdapter
import com.telrilor.foodConsultant.bean.ConsultantBean
import com.telrilor.foodConsultant.utils.getUriList
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.RatingBar
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper

class MyFoodConsViewHolder(view: View) : BaseViewHolder(view) {
  /**
   * Spacing for the photo grid: 1.5 dp converted to pixels.
   */
  private val evaluateImageDecoration =
    EvaluateImageDecoration(DensityUtils.dip2px(itemView.context, 1.5f))
  /**
   * The item view's context must be a FragmentActivity for this cast to succeed; failed images
   * fall back to lib_replactimage.
   */
  private val imageWatcherHelper: ImageWatcherHelper? = ImageWatcherHelper.with(
    itemView.context as FragmentActivity, GlideSimpleLoader())
    .setErrorImageRes(R.drawable.lib_replactimage)
  
  /**
   * Every evaluation field is read through data?.latestEvaluate, so a null consultant or a missing
   * latest evaluation hides the whole preview's optional parts.
   */
  fun bind(viewHolder: MyFoodConsViewHolder, data: ConsultantBean?) {
    try {
      //用户信息
      viewHolder.setText(R.id.tv_name, data?.name)
      viewHolder.setText(R.id.tv_title, data?.position)
      viewHolder.setText(R.id.tv_order_count, data?.orderNum)
      // The same score text is shown here and parsed for the star bar below.
      viewHolder.setText(R.id.tv_rating, data?.score)
      try {
        val ratingBar: RatingBar = viewHolder.getView(R.id.mRatingBar)
        // The score is parsed from text, so "4.5" gives 4.5 stars; a null score skips the bar.
        val ratingNum = data?.score?.toFloat()
        if (ratingNum != null) {
          ratingBar.setStar(ratingNum)
        }
      } catch (e: NumberFormatException) {
        e.printStackTrace()
      }
      val tvEvaluateAll: TextView = viewHolder.getView(R.id.tv_evaluate_all)
      // The listener captures this bind's data, so the route receives the empNo of the consultant
      // bound at that time, under the key "EMPNO".
      tvEvaluateAll.setOnClickListener {
        val bundle = Bundle()
        bundle.putString("EMPNO", data?.empNo)
        JumpUtils.toActivity("lyf://foodconsevaluatelist", bundle)
      }
      viewHolder
        .setText(R.id.tv_user_name, data?.latestEvaluate?.nickname)
        .setText(R.id.tvCreateTime, data?.latestEvaluate?.createTime)
        .setText(R.id.tv_evaluate_content, data?.latestEvaluate?.content)
        .setText(R.id.mTvStoreName, "门店信息 | ${data?.latestEvaluate?.storeName}")
        .setGone(R.id.tv_user_tag_three, data?.latestEvaluate?.isMyEvaluate == 1)
      
      val tvStoreName: TextView = viewHolder.getView(R.id.mTvStoreName)
      // Hidden when storeName is null or empty, since the text above would then show the prefix
      // followed by the word null.
      tvStoreName.visibility =
        if (data?.latestEvaluate?.storeName.isNullOrEmpty()) View.GONE else View.VISIBLE
      //图片处理
      val rvEvaluatePhoto: RecyclerView = viewHolder.getView(R.id.rv_evaluate_photo)
      val tvEvaluateContent: TextView = viewHolder.getView(R.id.tv_evaluate_content)
      
      rvEvaluatePhoto.removeItemDecoration(evaluateImageDecoration)
      rvEvaluatePhoto.addItemDecoration(evaluateImageDecoration)
      // With no content, the text is hidden and its top margin is set to 16 on a clone of the
      // current constraints, which are then applied back, changing only that margin.
      if (data?.latestEvaluate?.content.isNullOrEmpty()) {
        tvEvaluateContent.visibility = View.GONE
        val constraintLayout = viewHolder.getView<ConstraintLayout>(R.id.c_common_content)
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout) //克隆当前布局的约束
        constraintSet.setMargin(R.id.tv_evaluate_content, ConstraintSet.TOP, 16)
        constraintSet.applyTo(constraintLayout)
      } else {
        tvEvaluateContent.visibility = View.VISIBLE
      }
      //初始化recyclerview
      if (data?.latestEvaluate?.attachList.isNullOrEmpty()) {
        rvEvaluatePhoto.visibility = View.GONE
      } else {
        rvEvaluatePhoto.visibility = View.VISIBLE
        rvEvaluatePhoto.layoutManager = GridLayoutManager(itemView.context, 3)
        val adapter =
          EvaluateImageAdapter(data?.latestEvaluate?.attachList)
        rvEvaluatePhoto.adapter = adapter
        // The clicked position i picks which photo the viewer opens on; it is given all image
        // views and Uris of the grid.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
          imageWatcherHelper?.show(
            i, adapter.getmImageViews(), getUriList(adapter.data))
        }
      }
      val ratingBar: RatingBar = viewHolder.getView(R.id.rb_score)
      // A null evaluation score leaves the bar unchanged.
      data?.latestEvaluate?.score?.let { ratingBar.setStar(it) }
      
      val ivMLabel: ImageView = viewHolder.getView(R.id.mIvLabel)
      //标签类型 0无标签 1 打卡加菜单  2 我已购买
      when (data?.latestEvaluate?.labelType) {
        0 -> viewHolder.setVisible(R.id.mIvLabel, false)
        1 -> {
          viewHolder.setVisible(R.id.mIvLabel, true)
          ivMLabel.setImageResource(R.drawable.foodcons_ic_deit)
          viewHolder.addOnClickListener(R.id.mIvLabel)
        }
        2 -> {
          viewHolder.setVisible(R.id.mIvLabel, true)
          ivMLabel.setImageResource(R.drawable.foodcons_ic_buy)
        }
        else -> viewHolder.setVisible(R.id.mIvLabel, false)
      }
      
      // A level icon is loaded only when its url is non-empty and is GONE otherwise.
      if (TextUtils.isEmpty(data?.latestEvaluate?.levelIcon)) {
        viewHolder.getView<ImageView>(R.id.iv_user_leve_tag_one).visibility = View.GONE
      } else {
        viewHolder.getView<ImageView>(R.id.iv_user_leve_tag_one).visibility = View.VISIBLE
        GlideUtil.loadNoReplace(itemView.context, data?.latestEvaluate?.levelIcon,
                                viewHolder.getView(R.id.iv_user_leve_tag_one))
      }
      if (!TextUtils.isEmpty(data?.latestEvaluate?.blackGoldUrl)) {
        viewHolder.getView<ImageView>(R.id.iv_user_leve_tag_two).visibility = View.VISIBLE
        GlideUtil.loadNoReplace(itemView.context, data?.latestEvaluate?.blackGoldUrl,
                                viewHolder.getView(R.id.iv_user_leve_tag_two))
      } else {
        viewHolder.getView<ImageView>(R.id.iv_user_leve_tag_two).visibility = View.GONE
      }
      GlideUtil.load(itemView.context, data?.latestEvaluate?.headPortrait,
                     viewHolder.getView(R.id.iv_user_icon))
    } catch (e: Exception) {
      // Only printed, so a failure partway leaves the card partly bound.
      e.printStackTrace()
    }
  }
}
