/*
 * Category sidebar list. Each row shows its name, a marker and white background when selected, and
 * an optional corner badge. Selection comes either from setCheckedPosition or from selectType,
 * which looks up a category name's row and scrolls the list so that row stays visible. The
 * fromClick flag makes selectType ignore names while a tap-driven selection is settling.
 */
package com.telrilor.classification.borrowArrows.productList.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.classification.R
import com.telrilor.classification.cloudstore.bean.CategoryBean
import com.telrilor.library.utils.GlideUtil

class BorrowArrowsListTypeAdapter :
    BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.layout_takeout_one_title_item, null) {

    var fromClick: Boolean = false
    private var typeStr: String? = null

    override fun convert(helper: BaseViewHolder, categoryBean: CategoryBean?) {
        helper.setText(R.id.category_name, categoryBean?.categoryName)
            .setGone(R.id.selected, false)
            .setBackgroundColor(R.id.root, ContextCompat.getColor(mContext, R.color.f5f5f5))

        // Every row is reset first because views are recycled; only the row whose position equals
        // mCurrentSelected gets the marker and white background.
        if (helper.bindingAdapterPosition == mCurrentSelected) {
            helper.setGone(R.id.selected, true)
                .setBackgroundColor(R.id.root, ContextCompat.getColor(mContext, R.color.white))
        }
        //设置角标
        if (!categoryBean?.pictureUrl.isNullOrEmpty()) {
            helper.setGone(R.id.iamgeHot, true)
            GlideUtil.load(mContext, categoryBean?.pictureUrl, helper.getView<ImageView>(R.id.iamgeHot));
        } else {
            helper.setGone(R.id.iamgeHot, false)
        }
    }

    var mCurrentSelected = 0
    fun setCheckedPosition(checkedPosition: Int) {
        try {
            // Out-of-range positions are ignored, and null data throws on !! and is caught.
            // notifyDataSetChanged rebinds every row so the old highlight clears.
            if (data?.size!! > checkedPosition) {
                mCurrentSelected = checkedPosition
                typeStr = data?.get(checkedPosition)?.categoryName
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun selectType(type: String, typeGroupPosition: HashMap<String, Int>) {
        try {
            // While fromClick is set, names are ignored, and the flag clears once a reported name
            // equals the selected one; for example, scrolling past A and B to the tapped C ends at
            // C.
            if (fromClick) {
                fromClick = type != typeStr
                return
            }
            if (type == typeStr) {
                return
            }
            // Names missing from typeGroupPosition, and the row already selected, leave the list
            // untouched.
            val indexOfCategory = typeGroupPosition[type]
            if (indexOfCategory == null) {
                return
            }
            if (indexOfCategory == mCurrentSelected) {
                return
            }
            setCheckedPosition(indexOfCategory)
            moveToPosition(indexOfCategory)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun moveToPosition(position: Int) {
        try {
            val mRecyclerView = recyclerView ?: return
            val firstItem: Int
            val lastItem: Int
            val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
            firstItem = layoutManager.findFirstVisibleItemPosition()
            // With more than five rows, the last three visible rows count as out of view, so a
            // target near the bottom still scrolls.
            lastItem = if (itemCount > 5) {
                layoutManager.findLastVisibleItemPosition() - 3
            } else {
                layoutManager.findLastVisibleItemPosition()
            }
            when {
                position <= firstItem -> {
                    mRecyclerView.scrollToPosition(position)
                }

                position > lastItem -> {
                    mRecyclerView.scrollToPosition(position)
                    // scrollToPosition only brings the row into view at the edge. The row's offset
                    // from the first visible child then gives its top, and smoothScrollBy by that
                    // top moves it to the top of the list.
                    mRecyclerView.post {
                        val movePosition = position - layoutManager.findFirstVisibleItemPosition()
                        if (movePosition in 0 until (recyclerView?.childCount ?: 0)) {
                            val childTop =
                                recyclerView?.getChildAt(movePosition)?.top
                            recyclerView?.smoothScrollBy(0, childTop ?: 0)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
