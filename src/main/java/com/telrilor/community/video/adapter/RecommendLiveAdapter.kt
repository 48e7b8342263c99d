/*
 * Binds one recommended-live item into a grid cell. It sizes the two background rings from the
 * screen width, then shows either the host's picture, pulsing when the status is 16, or a fixed
 * "more" tile when the picture is empty. A click on the root opens the live square when the status
 * is 0, and otherwise opens the live room with the item's number and picture. The status label's
 * text, colour, background and icon are then set from status 15, 16 or 17. Any exception during
 * binding is printed and ends the bind early.
 */
package com.telrilor.community.video.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.community.R
import com.telrilor.library.commons.bean.video.RecommendLiveBean
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.widget.CircleImageView

class RecommendLiveAdapter(layoutResId: Int) : BaseQuickAdapter<RecommendLiveBean, BaseViewHolder>(layoutResId) {

    /**
     * BaseQuickAdapter calls this for each visible position and reuses cells, so visibility and
     * ring background are set in both the picture branch and the "more" branch below.
     */
    override fun convert(helper: BaseViewHolder, item: RecommendLiveBean?) {
        try {

            item ?: return
            //直播背景圈
            var viewRoot = helper.getView<ConstraintLayout>(R.id.fl_root)
            var viewBord = helper.getView<View>(R.id.view_bord)
            var viewBordOut = helper.getView<View>(R.id.view_bord_out)
            var imageCenter = helper.getView<ImageView>(R.id.image_center)
            //直播状态
            var tvBottomLiveLable = helper.getView<TextView>(R.id.tv_bottom_live_lable)
            //简介
            var tvBottomLiveTitle = helper.getView<TextView>(R.id.tv_bottom_live_title)
            val dm: DisplayMetrics = mContext.resources.displayMetrics
            val itemHMargin = DensityUtils.dip2px(mContext, 14f).toFloat()
            // Leaves room for five cells and six margins across the width. For example, a
            // 1080-pixel screen with a 42-pixel margin gives (1080 - 252) / 5 = 165.6, truncated
            // to 165 pixels.
            val itemHeight = ((dm.widthPixels - itemHMargin * 6) / 5).toInt()
            //外层背景圈
            viewBord.layoutParams.also { it.height = itemHeight }
            //中层背景圈
            viewBordOut.layoutParams.also { it.height = itemHeight }
            val ivImg = helper.getView<CircleImageView>(R.id.iv_img)
            // A reused cell may still run the pulse from its previous bind; stop it and restore the views.
            (viewRoot.getTag(R.id.fl_root) as? AnimatorSet)?.cancel()
            viewRoot.setTag(R.id.fl_root, null)
            viewBord.alpha = 1f
            viewBordOut.alpha = 1f
            viewBordOut.scaleX = 1f
            viewBordOut.scaleY = 1f
            ivImg.scaleX = 1f
            ivImg.scaleY = 1f
            // The picture, not the status, decides between the avatar layout and the "more" tile.
            if (!item.pic.isNullOrEmpty()) {
                viewBord.setBackgroundResource(R.drawable.community_bg_live_circle_inner)
                GlideUtil.load(mContext, item.pic, ivImg)
                tvBottomLiveLable.visibility = View.VISIBLE
                viewBordOut.visibility = View.VISIBLE
                imageCenter.visibility = View.GONE
                ivImg.visibility = View.VISIBLE
                // All three animators share a 2000 ms period and restart forever. The inner ring's
                // alpha goes from 0.6 to 1 and back, the outer ring grows to about 1.11 times
                // while fading in and out, and the avatar dips to 0.95 scale, all in step.
                if (item.status == 16) {
                    //直播中
                    val alphaViewBord = PropertyValuesHolder.ofFloat("alpha", 0.6f, 1f, 0.6f)
                    val animatorViewBord = ObjectAnimator.ofPropertyValuesHolder(viewBord, alphaViewBord)
                    animatorViewBord.duration = 2000
                    animatorViewBord.repeatCount = ObjectAnimator.INFINITE
                    animatorViewBord.repeatMode = ValueAnimator.RESTART

                    val scaleXViewBordOut = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.11f, 1.11f)
                    val scaleYViewBordOut = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.13f, 1.11f)
                    val alphaViewBordOut = PropertyValuesHolder.ofFloat("alpha", 0f, 0.5f, 0f)
                    val animatorViewBordOut = ObjectAnimator.ofPropertyValuesHolder(viewBordOut, scaleXViewBordOut, scaleYViewBordOut, alphaViewBordOut)
                    animatorViewBordOut.duration = 2000
                    animatorViewBordOut.repeatCount = ObjectAnimator.INFINITE
                    animatorViewBordOut.repeatMode = ValueAnimator.RESTART

                    val scaleXIVImg = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.95f, 1f)
                    val scaleYIVImg = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.95f, 1f)
                    val animatorIVImg = ObjectAnimator.ofPropertyValuesHolder(ivImg, scaleXIVImg, scaleYIVImg)
                    animatorIVImg.duration = 2000
                    animatorIVImg.repeatCount = ObjectAnimator.INFINITE
                    animatorIVImg.repeatMode = ValueAnimator.RESTART

                    // playTogether starts the three at once, and since each repeats infinitely,
                    // the set never ends on its own.
                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(animatorViewBord, animatorViewBordOut, animatorIVImg)
                    animatorSet.start()
                    viewRoot.setTag(R.id.fl_root, animatorSet)
                }
            } else {
                //查看更多 直播
                viewBordOut.visibility = View.GONE
                // The "more" tile replaces the avatar with a fixed icon and hides the status label
                // and the outer ring.
                viewBord.setBackgroundResource(R.drawable.community_live_more_bg)
                imageCenter.setImageResource(R.drawable.community_live_more_icon)
                tvBottomLiveLable.visibility = View.GONE
                imageCenter.visibility = View.VISIBLE
                ivImg.visibility = View.GONE
            }
            helper.getView<View>(R.id.fl_root).setOnClickListener {
                // Status 0 marks the "more" entry; any other status opens the room identified by
                // the item's number, with its picture passed along.
                if (item.status == 0) {
                    //查看更多直播
                    JumpUtils.toActivity("lyf://livesquare")
                } else {
                    //个性化推荐
                    val bundle = Bundle().apply {
                        putString("live_num", item.number)
                        putString("live_pic", item.pic)
                    }
                    JumpUtils.toActivity("lyf://liveroom", bundle)
                }
            }
            //用户昵称
            tvBottomLiveTitle.text = item?.nickName
            // Only statuses 15 (not started), 16 (live) and 17 (replay) restyle the label; any
            // other value leaves its text, colour, background and icon as the reused view last had
            // them.
            when (item.status) {
                15 -> {
                    tvBottomLiveLable.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor))
                    tvBottomLiveLable.text = "未开播"
                    tvBottomLiveLable.setBackgroundResource(R.drawable.community_live_short_back_play_bg)
                    tvBottomLiveLable.setCompoundDrawablesWithIntrinsicBounds(R.drawable.community_live_unstart_icon, 0, 0, 0)
                }
                16 -> {
                    tvBottomLiveLable.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    tvBottomLiveLable.text = "直播中"
                    tvBottomLiveLable.setBackgroundResource(R.drawable.community_live_short_recommend_bg)
                    tvBottomLiveLable.setCompoundDrawablesWithIntrinsicBounds(R.drawable.community_live_icon, 0, 0, 0)
                }
                17 -> {
                    tvBottomLiveLable.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor))
                    tvBottomLiveLable.text = "回放中"
                    tvBottomLiveLable.setBackgroundResource(R.drawable.community_live_short_back_play_bg)
                    tvBottomLiveLable.setCompoundDrawablesWithIntrinsicBounds(R.drawable.community_live_back_play_icon, 0, 0, 0)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
