/*
 * Shows a store's category icon entries as a grid inside a list row. Each JinGang entry is copied
 * into a PicBean for Categorize6Adapter, and getColum picks the column count from the item count.
 * The holder keeps its adapter across binds, so a rebind with the same number of items only swaps
 * the data.
 */
package com.telrilor.home4.pop.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.home4.R
import com.telrilor.home5.top.bean.floor.PicBean
import com.telrilor.home6.top.adapter.Categorize6Adapter
import com.telrilor.library.ItemDecoration.GridSpacingItemDecoration
import com.telrilor.library.commons.bean.pop.JinGang
import com.telrilor.library.utils.DensityUtils

/**
 * pop首页 店铺模块 店铺金刚位分类ViewHolder
 */
class TypeStoreCategorizeViewHolder(
    private val context: Context,
    parent: ViewGroup
) : BaseViewHolder(
    LayoutInflater.from(context).inflate(R.layout.pop_home_module_store_categorize, parent, false)
) {

    private var rlChannelRoot: RecyclerView = itemView.findViewById(R.id.rl_channel_root)
    private var mChannelAdapter: Categorize6Adapter? = null
    private val width = DensityUtils.dip2px(context, 48f)
    private val height = DensityUtils.dip2px(context, 48f)
    private val fWidth = DensityUtils.dip2px(context, 32f)
    private val fHeight = (height * 2.8).toInt()
    private val fHeight2 = DensityUtils.dip2px(context, 76f)

    init {
        // Nested scrolling is off so the grid does not scroll by itself inside the outer list.
        rlChannelRoot.isNestedScrollingEnabled = false
        rlChannelRoot.isFocusableInTouchMode = false
        rlChannelRoot.requestFocus()
    }

    fun bindViewHolder(position: Int, data: List<JinGang>?) {
        val channelArr = ArrayList<PicBean>()
        data?.forEach {
            PicBean().apply {
                activityName = it.activityName
                backUrl = it.backUrl
                color = it.color
                height = it.height
                linkUrl = it.linkUrl
                picUrl = it.picUrl
                title = it.title
                width = it.width
                // PicBean keeps isNeedLogin as its string form.
                isNeedLogin = it.isNeedLogin.toString()
                tagUrl = it.tagUrl
                name = it.name
                channelArr.add(this)
            }
        }

        // 分类每行数量
        val colum = getColum(channelArr.size)

        // adapter
        val tmpApapter = mChannelAdapter
        // The existing adapter is reused only when the new list has the same size, and a fresh
        // GridLayoutManager still applies the column count. Any other case builds a new adapter
        // with 5.5dp grid spacing.
        if (tmpApapter != null && channelArr.size == tmpApapter.data.size) {
            val layoutManager = GridLayoutManager(context, colum)
            rlChannelRoot.layoutManager = layoutManager
            tmpApapter.setNewData(channelArr)
        } else {
            mChannelAdapter = Categorize6Adapter(channelArr)
            while (rlChannelRoot.itemDecorationCount > 0) {
                rlChannelRoot.removeItemDecorationAt(0)
            }
            rlChannelRoot.addItemDecoration(
                GridSpacingItemDecoration(
                    colum,
                    DensityUtils.dip2px(context, 5.5f),
                    false
                )
            )
            val layoutManager = GridLayoutManager(context, colum)
            rlChannelRoot.layoutManager = layoutManager
            rlChannelRoot.adapter = mChannelAdapter
        }
    }

    /**
     * Column count comes from the item count: up to 4 items use 4 columns, exactly 5 uses 5, and
     * exactly 8 uses 4 (two full rows). Every other count uses 5; for example, 6 items give a row
     * of 5 and a row of 1.
     */
    private fun getColum(size: Int): Int {
        if (size <= 4) {
            return 4
        }

        if (size == 5) {
            return 5
        }

        if (size == 8) {
            return 4
        }

        return 5
    }
}
