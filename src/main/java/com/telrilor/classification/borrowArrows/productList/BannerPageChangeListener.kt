/*
 * Keeps the banner's indicator dots in step with the ViewPager. On each page selection, the
 * previously highlighted dot shrinks to the narrow white style and the new dot widens to the
 * orange style. The last highlighted position lives in a shared Ref.IntRef, so whoever created
 * this listener reads the same value.
 */
package com.telrilor.classification.borrowArrows.productList

import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.telrilor.classification.R
import com.telrilor.classification.cloudstore.bean.CategoryBannerBean

import kotlin.jvm.internal.Ref

class BannerPageChangeListener(
    private val indicatorImages: MutableList<ImageView>,
    private val lastPosition: Ref.IntRef,
    private val bannerImageList: MutableList<CategoryBannerBean>,
    private val dp3: Int,
    private val dp14: Int
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        kotlin.runCatching {
            // Adding the size before the modulo keeps the index non-negative for a position of -1,
            // and with 4 banners position 5 maps to dot 1. An empty banner list divides by zero,
            // and runCatching absorbs that.
            indicatorImages[(lastPosition.element + bannerImageList.size) % bannerImageList.size]
                .let { indicator ->
                    val layoutParams = indicator.layoutParams as? LinearLayout.LayoutParams
                    layoutParams?.width = dp3
                    indicator.setBackgroundResource(R.drawable.lib_home4_index_banner_white)
                    indicator.layoutParams = layoutParams
                }
            indicatorImages[(bannerImageList.size + position) % bannerImageList.size].let { indicator ->
                val layoutParams =
                    indicator.layoutParams
                layoutParams.width = dp14
                indicator.setBackgroundResource(R.drawable.lib_home4_index_banner_orange)
                indicator.layoutParams = layoutParams
            }
            // The position is stored raw, not reduced, so the next call applies the same modulo to
            // it.
            lastPosition.element = position
        }
    }
}
