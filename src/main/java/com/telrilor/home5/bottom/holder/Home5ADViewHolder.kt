/*
 * Binds the home bottom advert card in one of three modes. It shows a paging banner when the bean
 * has more than one advert detail, a single tappable image when it has only advertUrl, and hides
 * both otherwise. In banner mode it builds one indicator dot per page and moves the highlighted
 * dot as pages are selected. Taps in either mode jump to the link and send a GrowingIO click
 * event. Automatic paging starts and stops on attach and detach, and also on the host's resume and
 * pause, because the holder observes the lifecycle only while attached with the banner started.
 */
package com.telrilor.home5.bottom.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.telrilor.home4.R
import com.telrilor.home5.bottom.bean.Home5BottomBean
import com.telrilor.home5.top.bean.floor.TabBean
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.view.banner.Banner
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.layout.QMUIFrameLayout

/**
 * H5底部 - 广告
 */
class Home5ADViewHolder(val context: Context?, view: View, tabBean: TabBean) : BaseHome5BottomViewHolder<Home5BottomBean>(context, view), LifecycleEventObserver {
    val preview: ImageView by lazy { view.findViewById<ImageView>(R.id.preview) }
    val adPreview: RoundConstraintLayout by lazy { view.findViewById<RoundConstraintLayout>(R.id.ad_preview) }
    val bannerSliderF: QMUIFrameLayout by lazy { view.findViewById<QMUIFrameLayout>(R.id.banner_slider_f) }
    val bannerSlider: Banner by lazy { view.findViewById<Banner>(R.id.banner_slider) }
    val indicator: LinearLayout by lazy { view.findViewById<LinearLayout>(R.id.indicator) }
    /**
     * This is null when the context is not a LifecycleOwner. In that case only attach and detach
     * control autoplay.
     */
    val lifecycle: Lifecycle? by lazy { (context as? LifecycleOwner)?.lifecycle }
    val dp6: Int by lazy { DensityUtils.dp2px(context, 6F) }
    val dp4: Int by lazy { DensityUtils.dp2px(context, 4F) }

    /**
     * Holds the raw ViewPager position of the previously selected page. onPageSelected reduces it
     * modulo the list size, so it may be larger than the list.
     */
    private var lastPosition = 0
    private val indicatorImages: MutableList<View> = mutableListOf()

    init {
        adPreview.layoutParams.height = height
        this.tabBean = tabBean
    }

    /**
     * runCatching swallows any failure during binding, so the views stay as they were set up to
     * that point.
     */
    override fun bindViewHolder(position: Int, bean: Home5BottomBean) {
        runCatching {
            // A banner needs at least two adverts. A list with a single entry falls through to the
            // advertUrl image branch.
            if (!bean.advertDetailDTOS.isNullOrEmpty() && bean.advertDetailDTOS.size > 1) {
                //banner
                bannerSliderF.isVisible = true
                preview.isVisible = false
                showBanner(bean)
            } else if (!bean.advertUrl.isNullOrEmpty()) {
                //ad
                bannerSliderF.isVisible = false
                preview.isVisible = true
                showAd(bean)
            } else {
                preview.isVisible = false
                bannerSliderF.isVisible = false
                itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * 广告展示
     */
    private fun showAd(bean: Home5BottomBean) {
        GlideUtil.load(preview.context, bean.advertUrl, preview)
        // The listener covers the whole item and is replaced on each bind. The event always
        // reports position "1".
        itemView.onClick {
            if (!bean.linkUrl.isNullOrEmpty()) {
                JumpUtils.toActivity(bean.linkUrl)
                gioLocationClick("1", bean.linkUrl)
            }
        }
    }

    /**
     * banner
     */
    private fun showBanner(bean: Home5BottomBean) {
        val bannerImageList = bean.advertDetailDTOS
        bannerSlider
                .setAutoPlay(true)
                .setDelayTime(5 * 1000)
                .setPages(bannerImageList, CustomViewHolder())
                .apply {
                    // start runs with autoplay set to false. The startAutoPlay calls in the attach
                    // and resume paths are what turn autoplay back on.
                    setBannerStyle(0)
                            .setOnBannerClickListener { position ->
                                val linkUrl = bannerImageList.getOrNull(position)?.linkUrl
                                if (!linkUrl.isNullOrEmpty()) {
                                    JumpUtils.toActivity(linkUrl)
                                    // The reported position is 1-based: a tap on page 0 sends "1".
                                    gioLocationClick("${position + 1}", linkUrl)
                                }
                            }
                            .setAutoPlay(false)
                            .start()
                }
        // The dots are cleared before the loop so that rebinding does not add a second set.
        indicatorImages.clear()
        lastPosition = 0
        indicator.removeAllViews()
        for (i in 0 until bannerImageList.size) {
            val imageView = View(context).apply {
                // The first dot starts highlighted, which matches page 0.
                if (i == 0) {
                    setBackgroundResource(R.drawable.home9_index_banner_rank_10)
                } else {
                    setBackgroundResource(R.drawable.home9_index_banner_rank_7)
                }
            }
            val layoutParams = LinearLayout.LayoutParams(dp6, dp6).apply {
                leftMargin = dp4
                rightMargin = dp4
            }
            indicatorImages.add(imageView)
            indicator.addView(imageView, layoutParams)
        }
        bannerSlider.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Worked example with 3 pages: moving from position 2 to position 4 un-highlights dot
            // (2+3)%3=2 and highlights dot (3+4)%3=1. runCatching absorbs an out-of-range index.
            override fun onPageSelected(position: Int) {
                runCatching {
                    indicatorImages[(lastPosition + bannerImageList.size) % bannerImageList.size]
                            .setBackgroundResource(R.drawable.home9_index_banner_rank_7)
                    indicatorImages[(bannerImageList.size + position) % bannerImageList.size]
                            .setBackgroundResource(R.drawable.home9_index_banner_rank_10)
                    lastPosition = position
                }
            }
        })

    }

    /**
     * A null link is sent as an empty string. The position is passed through unchanged.
     */
    internal fun gioLocationClick(position_var: String?, linkUrl_var: String?) {
        runCatching {
            val map = mutableMapOf<String, String?>()
            map["position_var"] = position_var
            map["linkUrl_var"] = linkUrl_var ?: ""
            GrowingIOUtils.growingOne("homePageFlowListAdvertCardClick", map)
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // Autoplay resumes only for a visible, prepared banner that is not already started. The
        // lifecycle observer is added only here, so it tracks pause and resume only while the item
        // is on screen.
        if (bannerSliderF.isVisible && bannerSlider.isPrepare && !bannerSlider.isStart) {
            bannerSlider.setAutoPlay(true)
            bannerSlider.startAutoPlay()
            lifecycle?.addObserver(this)
        }
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // The observer is removed on every detach, whether or not the banner was playing.
        if (bannerSlider.isStart) {
            bannerSlider.stopAutoPlay()
        }
        lifecycle?.removeObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_RESUME uses the same conditions as attach. ON_PAUSE stops a running banner. All other
        // events are ignored.
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (bannerSliderF.isVisible && bannerSlider.isPrepare && !bannerSlider.isStart) {
                    bannerSlider.setAutoPlay(true)
                    bannerSlider.startAutoPlay()
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                if (bannerSlider.isStart) {
                    bannerSlider.stopAutoPlay()
                }
            }
            else -> {

            }
        }
    }
}
