/*
 * Binds the category column: each row shows a name and an optional picture, and the row at
 * mCurrentSelected also gets a marker and a white background. Selection changes through
 * setCheckedPosition, which fires the select callback only when the index changes and then rebinds
 * every row. It also changes through selectType, which maps a front category id to an index,
 * selects it and scrolls it into view. The fromClick flag makes selectType skip calls until the
 * stored id arrives, and reset clears all this state together with the list.
 */
package com.telrilor.classification.cloudstore.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.classification.R
import com.telrilor.classification.cloudstore.bean.CategoryBean
import com.telrilor.library.utils.GlideUtil
import java.util.HashMap

class CategoryAdapter : BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.layout_takeout_one_title_item) {
    /**
     * -1 means no row is selected; convert compares each row's bindingAdapterPosition against it.
     */
    var mCurrentSelected = -1
    private var typeStr: String? = null
    private var mCurrentFrontCategoryId: String? = null

    /**
     * While true, selectType only updates this flag, which turns false once a call brings the id
     * already stored as current.
     */
    var fromClick = false

    private var onSelectItemDataCallBack: ((CategoryBean) -> Unit)? = null

    fun setOnSelectItemDataCallBack(onSelectItemDataCallBack: (CategoryBean) -> Unit) {
        this.onSelectItemDataCallBack = onSelectItemDataCallBack
    }


    /**
     * Each bind first restores the unselected look and only then applies the selected one, because
     * recycled holders keep the state of the row they last showed.
     */
    override fun convert(helper: BaseViewHolder, datas: CategoryBean?) {
        if(datas?.pictureUrl.isNullOrEmpty()){
            helper.setGone(R.id.iamgeHot, false)
        }else{
            helper.setGone(R.id.iamgeHot, true)
            GlideUtil.load(mContext, datas?.pictureUrl, helper.getView(R.id.iamgeHot))
        }
        helper.setText(R.id.category_name, datas?.categoryName)
                .setGone(R.id.selected, false)
                .setBackgroundColor(R.id.root, ContextCompat.getColor(mContext, R.color.f5f5f5))
        if (helper.bindingAdapterPosition == mCurrentSelected) {
            helper.setGone(R.id.selected, true)
                    .setBackgroundColor(R.id.root, ContextCompat.getColor(mContext, R.color.white))
        }
    }

    fun reset() {
        mCurrentSelected = -1
        typeStr = null
        mCurrentFrontCategoryId = null
        fromClick = false
        setNewData(null)
    }

    fun setCheckedPosition(checkedPosition: Int) {
        try {
            if (data.size > checkedPosition) {
                if (checkedPosition != mCurrentSelected) {
                    // The callback runs before the fields below change, so it still sees the
                    // previous mCurrentSelected; a negative index throws and is caught below.
                    onSelectItemDataCallBack?.invoke(data[checkedPosition])
                }
                mCurrentSelected = checkedPosition
                typeStr = data[checkedPosition]?.categoryName
                mCurrentFrontCategoryId = data[checkedPosition]?.categoryId
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun selectType(type: String, mFrontCategoryId: String, typeGroupPosition: HashMap<String, Int>) {

        try {
            if (fromClick) {
                // For example, with current id "A", a call with "B" keeps the flag true and is
                // ignored, and a later call with "A" clears it.
                fromClick = mFrontCategoryId != mCurrentFrontCategoryId
                return
            }

            if (mFrontCategoryId == mCurrentFrontCategoryId) {
                return
            }
            val checkedPosition = typeGroupPosition[mFrontCategoryId] ?: return
            if (checkedPosition == mCurrentSelected) {
                return
            }
            setCheckedPosition(checkedPosition)
            moveToPosition(checkedPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun moveToPosition(position: Int) {
        try {
            if (recyclerView == null)
                return
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstItem = layoutManager.findFirstVisibleItemPosition()
            var lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            // With more than five rows, the last three visible rows count as out of view: rows 0–9
            // on screen give 6, so position 7 scrolls.
            if (itemCount > 5) {
                lastVisibleItem -= 3
            }
            if (position <= firstItem) {
                //滑到顶部
                recyclerView.scrollToPosition(position)
            } else if (position > lastVisibleItem) {
                //滑到底部
                recyclerView.scrollToPosition(position)
                // After the jump, the target's child index relative to the first visible item
                // picks the child whose top offset is then scrolled by.
                val movePosition = position - layoutManager?.findFirstVisibleItemPosition()!!
                if (movePosition >= 0 && movePosition < recyclerView.childCount) {
                    val top = recyclerView.getChildAt(movePosition)?.top ?: 0
                    recyclerView.smoothScrollBy(0, top)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
