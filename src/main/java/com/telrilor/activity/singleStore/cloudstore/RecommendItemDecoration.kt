/*
 * Spaces the two-column product grid. Even adapter positions (the left column) get 12dp on the
 * outside and 4dp inside, odd positions get the mirror image, and every cell gets 8dp on top. A
 * position of -1, as when the view has no adapter position, matches neither branch because -1 % 2
 * is -1, so it gets only the top offset.
 */
package com.telrilor.activity.singleStore.cloudstore

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.library.utils.DensityUtils

class RecommendItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        try {
            when (parent.getChildAdapterPosition(view) % 2) {
                0 -> {
                    outRect.left = DensityUtils.dip2px(view.context, 12f)
                    outRect.right = DensityUtils.dip2px(view.context, 4f)
                }
                1 -> {
                    outRect.left = DensityUtils.dip2px(view.context, 4f)
                    outRect.right = DensityUtils.dip2px(view.context, 12f)
                }
            }
            outRect.top = DensityUtils.dip2px(view.context, 8f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
