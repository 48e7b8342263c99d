/*
 * Keeps banner dot indicators in step with a ViewPager by narrowing the previously selected dot
 * and widening the new one. The last selected position lives in a Ref.IntRef shared with the
 * creator, so it persists between callbacks.
 */
package com.telrilor.classification.cloudstore

import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.telrilor.classification.R
import com.telrilor.classification.cloudstore.bean.CategoryBannerBean

import kotlin.jvm.internal.Ref

class ClassBannerPageChangeListener(private val indicatorImages: List<ImageView>,
                                    private val lastPosition: Ref.IntRef,
                                    private val bannerimagelist: List<CategoryBannerBean>,
                                    private val dp3: Int,
                                    private val dp14: Int) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Shrink the previous indicator and widen the selected one; failures are ignored
        runCatching {
            // Adding the size before taking the modulo keeps negative stored positions in range:
            // with 3 banners, -1 gives (-1+3)%3 = 2. An empty list makes the modulo throw.
            val last = indicatorImages[(lastPosition.element + bannerimagelist.size) % bannerimagelist.size]
            val lastLayoutParams = last.layoutParams as? LinearLayout.LayoutParams
            lastLayoutParams?.width = dp3
            last.setBackgroundResource(R.drawable.lib_home4_index_banner_white)
            last.layoutParams = lastLayoutParams

            // Large page numbers wrap the same way: with 3 banners, page 4 maps to (3+4)%3 = 1.
            val now = indicatorImages[(bannerimagelist.size + position) % bannerimagelist.size]
            val nowLayout = now.layoutParams
            nowLayout.width = dp14
            now.setBackgroundResource(R.drawable.lib_home4_index_banner_orange)
            now.layoutParams = nowLayout

            // Stores the raw position rather than the wrapped index, and the next call wraps it
            // again.
            lastPosition.element = position
        }
    }
}
