/*
 * Turns a store's banner list into BannerBean items and feeds them to an auto-playing, looping
 * BannerPager with custom indicator drawables. Tapping a banner opens its link.
 */
package com.telrilor.home4.pop.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.home4.R
import com.telrilor.library.commons.bean.pop.Banner
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.view.slidepager.BannerBean
import com.telrilor.library.view.slidepager.BannerPager

/**
 * pop首页 店铺模块 店铺顶部banner ViewHolder
 */
class TypeStoreBannerViewHolder(
    context: Context,
    parent: ViewGroup
) : BaseViewHolder(
    LayoutInflater.from(context).inflate(R.layout.pop_home_module_store_banner, parent, false)
) {

    private val bannerPager = itemView.findViewById<BannerPager>(R.id.page_banner)

    init {
        bannerPager.setslideBorderMode(1)
        bannerPager.setslidetouchMode(3)
    }

    fun bindViewHolder(data: List<Banner>?) {
        val bannerArr = ArrayList<BannerBean>()
        // Null data yields an empty list, so the pager receives no items.
        data?.forEach {
            BannerBean().apply {
                image = it.picUrl
                url = it.linkUrl
                title = it.title
                bannerArr.add(this)
            }
        }

        bannerPager.setAuto(true)
        // Pages advance every 5000 ms, that is, every 5 seconds.
        bannerPager.setDuring(5000)
        bannerPager.setLooper(true)

        // 设置view pager margin样式
        val viewPager = bannerPager.viewPager
        val viewPagerLayoutParams = bannerPager.viewPager.layoutParams
        // The 14dp bottom margin is applied only when the inner view pager uses
        // FrameLayout.LayoutParams.
        viewPager.layoutParams = (viewPagerLayoutParams as? FrameLayout.LayoutParams)?.apply {
            setMargins(0, 0, 0, DensityUtils.dip2px(bannerPager.context, 14f))
        }

        // 设置指示器位置、大小
        bannerPager.setIndicatorLayoutParams(FrameLayout.LayoutParams(-2, -2))
        // The indicator was just sized to wrap content in both directions (-2 is WRAP_CONTENT).
        bannerPager.setIndicator(
            R.drawable.pop_home_banner_white,
            R.drawable.pop_home_banner_orange
        )
        bannerPager.setIndicatorPosition(BannerPager.GRAVITY_CENTER, 0, 30, 30)

        bannerPager.setEasyData(bannerArr)
        bannerPager.setImageClickListener {
            // The click index is the position in bannerArr, which matches the order passed to
            // setEasyData.
            JumpUtils.startActivity(bannerPager.context, bannerArr[it].url, null)
        }
    }

    /**
     * Callback that switches auto-play back on; whoever owns this holder can invoke it when the
     * surrounding list finishes scrolling.
     */
    var onRecyclerViewScrollEnd: () -> Unit = {
        bannerPager?.setAuto(true)
    }
}
