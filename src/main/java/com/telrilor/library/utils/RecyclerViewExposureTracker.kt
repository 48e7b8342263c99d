/*
 * Watches a RecyclerView and reports adapter positions that have newly become at least
 * minVisibleRatio visible along the scroll axis. Each scroll event or checkExposures call measures
 * the attached children and compares them with the previous check. Only the new positions are
 * passed to onExpose. The view is held weakly, so checks stop once it is collected.
 */
package com.telrilor.library.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.lang.ref.WeakReference

/**
 * 通用曝光统计器（支持纵向/横向/Grid）
 */
class RecyclerViewExposureTracker(
    recyclerView: RecyclerView,
    private val minVisibleRatio: Float = 0.3f,
    private val onExpose: (List<Int>) -> Unit
) {

    /**
     * Positions visible on the last check; the list is replaced wholesale each time, so an item
     * that scrolls out and back in is reported again.
     */
    var exposedPositions: List<Int> = emptyList()

    private val recyclerViewRef = WeakReference(recyclerView)

    init {

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                checkAndReport()
            }
        })
    }

    /**
     * 校验曝光
     */
    fun checkExposures(): Unit {
        checkAndReport()
    }

    /**
     * 核心检测并上报
     */
    private fun checkAndReport() {
        val recyclerView = recyclerViewRef.get() ?: return
        if (recyclerView.childCount == 0) return

        val newExposed = mutableListOf<Int>()

        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val adapterPos = recyclerView.getChildAdapterPosition(child)
            // Children being removed or not yet bound have no adapter position and are skipped.
            if (adapterPos == RecyclerView.NO_POSITION) continue
            if (getVisibleRatio(recyclerView, child) >= minVisibleRatio) {
                newExposed.add(adapterPos)
            }
        }

        // 差集计算（避免重复曝光）
        val diff = newExposed - exposedPositions
        exposedPositions = newExposed

        if (diff.isNotEmpty()) {
            onExpose.invoke(ArrayList(diff))
        }
    }

    /**
     * 取可见比例
     */
    private fun getVisibleRatio(parent: RecyclerView, child: View): Float {
        val rect = Rect()
        child.getHitRect(rect)

        val parentSize = if (isVertical(parent)) parent.height else parent.width
        if (parentSize <= 0) return 0f

        val itemSize = if (isVertical(parent)) rect.height() else rect.width()
        if (itemSize <= 0) return 0f

        val start = if (isVertical(parent)) rect.top else rect.left
        val end = if (isVertical(parent)) rect.bottom else rect.right

        // The hit rect is in parent coordinates, so clipping it to 0..parentSize gives the
        // on-screen part. For example, with a parent height of 1000, a child spanning 900..1200
        // shows 100 of 300, about 0.33, which passes the 0.3 default.
        val visibleStart = start.coerceAtLeast(0)
        val visibleEnd = end.coerceAtMost(parentSize)
        val visibleSize = (visibleEnd - visibleStart).coerceAtLeast(0)

        return visibleSize.toFloat() / itemSize.toFloat()
    }

    /**
     * 判断方向
     */
    private fun isVertical(parent: RecyclerView): Boolean {
        // With no layout manager, or an unrecognised one, the list is treated as vertical.
        val lm = parent.layoutManager ?: return true
        return when (lm) {
            is LinearLayoutManager -> lm.orientation == RecyclerView.VERTICAL
            is GridLayoutManager -> lm.orientation == RecyclerView.VERTICAL
            is StaggeredGridLayoutManager -> lm.orientation == RecyclerView.VERTICAL
            else -> true
        }
    }

}
