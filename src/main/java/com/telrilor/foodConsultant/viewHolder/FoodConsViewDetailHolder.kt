/*
 * Binds one evaluation record to a list row: user info, text, store line, rating, label badge,
 * level icons, avatar and an optional three-column photo grid. Clicking a photo opens an image
 * viewer built from the grid adapter's image views and the Uris from getUriList. Each optional
 * part is shown or hidden by whether its field is empty. Any exception stops the remaining steps
 * and is only printed.
 */
package com.telrilor.foodConsultant.viewHolder

import com.telrilor.myEvaluate.adapter.EvaluateImageDecoration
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
import com.telrilor.foodConsultant.bean.EvaluateHomePageBean
import com.telrilor.foodConsultant.utils.getUriList
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.RatingBar
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper

class FoodConsViewDetailHolder(view: View) : BaseViewHolder(view) {
  /**
   * Gap between grid photos: 1.5 dp converted to pixels for this device.
   */
  private val evaluateImageDecoration =
    EvaluateImageDecoration(DensityUtils.dip2px(itemView.context, 1.5f))
  /**
   * Creating the viewer requires the item view's context to be a FragmentActivity, or the cast
   * throws; images that fail to load show lib_replactimage.
   */
  private val imageWatcherHelper: ImageWatcherHelper? = ImageWatcherHelper.with(
    itemView.context as FragmentActivity, GlideSimpleLoader())
    .setErrorImageRes(R.drawable.lib_replactimage)
  
  /**
   * A null data leaves the texts null and hides the store line, content, photos, label and level
   * icons, because each check below treats null as empty.
   */
  fun bind(viewHolder: FoodConsViewDetailHolder, data: EvaluateHomePageBean?, isDetail: Boolean) {
    try {
      //用户信息
      viewHolder
        .setText(R.id.tv_user_name, data?.nickname)
        .setText(R.id.tvCreateTime, data?.createTime)
        .setText(R.id.tv_evaluate_content, data?.content)
        .setText(R.id.mTvStoreName, "门店信息 | ${data?.storeName}")
        .setGone(R.id.tv_user_tag_three, data?.isMyEvaluate == 1)
  
      val tvStoreName: TextView = viewHolder.getView(R.id.mTvStoreName)
      // Hiding the store line matters because the template above would otherwise show the prefix
      // followed by the word null.
      tvStoreName.visibility = if (data?.storeName.isNullOrEmpty()) View.GONE else View.VISIBLE
      //图片处理
      val rvEvaluatePhoto: RecyclerView = viewHolder.getView(R.id.rv_evaluate_photo)
      val tvEvaluateContent: TextView = viewHolder.getView(R.id.tv_evaluate_content)
      rvEvaluatePhoto.removeItemDecoration(evaluateImageDecoration)
      rvEvaluatePhoto.addItemDecoration(evaluateImageDecoration)
      // With no content, the text view is hidden and its top margin is set to 16 through a
      // ConstraintSet cloned from the current layout, so applyTo changes only that margin.
      if (data?.content.isNullOrEmpty()) {
        tvEvaluateContent.visibility = View.GONE
        val constraintLayout = viewHolder.getView<ConstraintLayout>(R.id.c_common_content)
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)//克隆当前布局的约束
        constraintSet.setMargin(R.id.tv_evaluate_content, ConstraintSet.TOP, 16)
        constraintSet.applyTo(constraintLayout)
      } else {
        tvEvaluateContent.visibility = View.VISIBLE
      }
      //初始化recyclerview
      
      if (data?.attachList.isNullOrEmpty()) {
        rvEvaluatePhoto.visibility = View.GONE
      } else {
        rvEvaluatePhoto.visibility = View.VISIBLE
        rvEvaluatePhoto.layoutManager = GridLayoutManager(itemView.context, 3)
        // data!! cannot fail here, because a non-empty attachList implies data is non-null.
        val adapter = EvaluateImageAdapter(data!!.attachList)
        rvEvaluatePhoto.adapter = adapter
        // i is the clicked position, so the viewer opens on that photo and is given every image
        // view and Uri in the grid.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
          imageWatcherHelper?.show(
            i, adapter.getmImageViews(), getUriList(adapter.data))
        }
      }
      val ratingBar: RatingBar = viewHolder.getView(R.id.rb_score)
      // A null score leaves the rating bar as it was.
      data?.score?.let { ratingBar.setStar(it) }
  
      val ivMLabel: ImageView = viewHolder.getView(R.id.mIvLabel)
      //标签类型 0无标签 1 打卡加菜单  2 我已购买
      when (data?.labelType) {
        0 -> {
          viewHolder.setVisible(R.id.mIvLabel, false)
        }
        1 -> {
          viewHolder.setVisible(R.id.mIvLabel, true)
          ivMLabel.setImageResource(R.drawable.foodcons_ic_deit)
          viewHolder.addOnClickListener(R.id.mIvLabel)
        }
        2 -> {
          viewHolder.setVisible(R.id.mIvLabel, true)
          ivMLabel.setImageResource(R.drawable.foodcons_ic_buy)
        }
        else -> {
          viewHolder.setVisible(R.id.mIvLabel, false)
        }
      }
  
  
      // Each level icon is loaded only when its url is non-empty and is GONE otherwise, so it
      // takes no space.
      if (TextUtils.isEmpty(data?.levelIcon)) {
        viewHolder.getView<ImageView>(R.id.iv_user_leve_tag_one).visibility = View.GONE
      } else {
        viewHolder.getView<ImageView>(R.id.iv_user_leve_tag_one).visibility = View.VISIBLE
        GlideUtil.loadNoReplace(itemView.context, data?.levelIcon,
                                viewHolder.getView(R.id.iv_user_leve_tag_one))
      }
      if (!TextUtils.isEmpty(data?.blackGoldUrl)) {
        viewHolder.getView<ImageView>(R.id.iv_user_leve_tag_two).visibility = View.VISIBLE
        GlideUtil.loadNoReplace(itemView.context, data?.blackGoldUrl,
                                viewHolder.getView(R.id.iv_user_leve_tag_two))
      } else {
        viewHolder.getView<ImageView>(R.id.iv_user_leve_tag_two).visibility = View.GONE
      }
      // White is forced only outside the detail screen; in detail mode the layout's own background
      // stays.
      if (!isDetail) {
        viewHolder.setBackgroundRes(R.id.c_common_content, R.color.white)
      }
      GlideUtil.load(itemView.context, data?.headPortrait,
                     viewHolder.getView(R.id.iv_user_icon))
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
  
}
