/*
 * Shows version history rows, each with a title, date and description that can be folded to one
 * line or expanded. The expanded state lives in each item's open field and survives rebinding.
 * After layout, the row's toggle area and arrow are enabled only if the description wraps past one
 * line. A click flips open, rotates the arrow and changes the description's maxLines.
 */
package com.telrilor.user.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.user.R
import com.telrilor.user.bean.VersionRecodeMsgBean

class VersionRecodeAdapter(list: ArrayList<VersionRecodeMsgBean.VersionRecodeItemBean>?) : BaseQuickAdapter<VersionRecodeMsgBean.VersionRecodeItemBean, BaseViewHolder>(R.layout.item_version_recode_layout, list) {

    /**
     * This keeps the same list reference the constructor received and handed to the base adapter.
     */
    var list: ArrayList<VersionRecodeMsgBean.VersionRecodeItemBean>? = list

    override fun convert(baseViewHolder: BaseViewHolder, item: VersionRecodeMsgBean.VersionRecodeItemBean?) {
        if (item == null) return

        val titleText = baseViewHolder.getView<TextView>(R.id.tv_title)
        val timeText = baseViewHolder.getView<TextView>(R.id.tv_time)
        val contentText = baseViewHolder.getView<TextView>(R.id.tv_text)
        val showMoreIv = baseViewHolder.getView<ImageView>(R.id.iv_close)
        val constraintLayout = baseViewHolder.getView<ConstraintLayout>(R.id.view_close)

        titleText.text = "V${item.versionCode} 主要更新"
        timeText.text = item.versionDate
        contentText.text = item.description

        // lineCount is only known after the TextView has been laid out, so the check runs in a
        // posted block rather than during binding.
        contentText.post {
            val lineCount = contentText.lineCount
            // A description of one line or less has nothing to expand, so the toggle area stops
            // taking clicks and the arrow is hidden.
            if (lineCount <= 1){
                constraintLayout.isEnabled = false
                constraintLayout.isClickable = false
                showMoreIv.visibility = View.GONE
            }else{
                constraintLayout.isEnabled = true
                constraintLayout.isClickable = true
                showMoreIv.visibility = View.VISIBLE
            }

            if (item.open){
                contentText.maxLines = Int.MAX_VALUE
            }else{
                contentText.maxLines = 1
            }
        }

        // A zero duration snaps the arrow to match the stored state during binding; only a user
        // click animates it, over 200 ms.
        showMoreIv.animate().rotation(if (item.open) -180f else 0f).setDuration(0).start()
        constraintLayout.setOnClickListener {
            // The flag is stored on the item, not the view, so a rebound row shows the state the
            // user last chose.
            item.open = !item.open
            showMoreIv.animate().rotation(if (item.open) -180f else 0f).setDuration(200).start()

            if (item.open){
                contentText.maxLines = Int.MAX_VALUE
            }else{
                contentText.maxLines = 1
            }

        }
    }
}
