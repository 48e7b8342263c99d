/*
 * Binds one timeline entry, putting the time in tv_track and the description in tv_track_content.
 * The v_top segment is toggled by whether this is the first row: position 0 passes false and every
 * later row passes true.
 */
package com.telrilor.user.loveaccount.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.user.R
import com.telrilor.user.loveaccount.bean.ProjectProgressResDTOListItem

class LoveProgressAdapter : BaseQuickAdapter<ProjectProgressResDTOListItem, BaseViewHolder>(R.layout.user_item_love_progress) {

    override fun convert(helper: BaseViewHolder, item: ProjectProgressResDTOListItem?) {
        try {
            item?.let {
                helper.getView<TextView>(R.id.tv_track).text = it.projectProgressTime
                helper.getView<TextView>(R.id.tv_track_content).text = it.projectProgressDesc
                helper.setGone(R.id.v_top, helper.bindingAdapterPosition != 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
