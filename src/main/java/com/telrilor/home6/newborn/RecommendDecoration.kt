/*
 * Spacing of the new-user zone's two-column product grid: a gap between the columns and under
 * each row; the header and footer rows (outside the grid's spans) get none.
 */
package com.telrilor.home6.newborn

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.library.utils.DensityUtils

object RecommendDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        if (params.spanSize != 1) return
        val gap = DensityUtils.dip2px(view.context, 8f)
        outRect.set(if (params.spanIndex == 0) gap else gap / 2, 0, if (params.spanIndex == 0) gap / 2 else gap, gap)
    }
}
