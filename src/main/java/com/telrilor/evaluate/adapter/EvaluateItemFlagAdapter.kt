/*
 * Renders selectable label chips: each row shows a label name and switches its background, text
 * color and border between a selected and an unselected look based on the item's checked flag.
 */
package com.telrilor.evaluate.adapter

import android.graphics.drawable.ColorDrawable
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.evaluate.R
import com.telrilor.evaluate.bean.LabelListBean
import com.qmuiteam.qmui.layout.QMUIConstraintLayout

class EvaluateItemFlagAdapter(list: List<LabelListBean>?) : BaseQuickAdapter<LabelListBean, BaseViewHolder>(R.layout.evaluate_item_flag_layout,list) {
    override fun convert(viewHolder: BaseViewHolder, item: LabelListBean?) {
        if (item == null) {
            return
        }
        val flagLL = viewHolder.getView<QMUIConstraintLayout>(R.id.flag_root)
        val tvFlag = viewHolder.getView<TextView>(R.id.tvFlag)
        tvFlag?.text = item.labelName
        val resources = mContext.resources
        var bg = 0
        var tx = 0
        // Comparing with true makes a null checked value fall into the unselected branch.
        if (item.checked == true) { // 选中
            bg = resources.getColor(R.color.color_FFF5E6)
            tx = resources.getColor(R.color.mainColor)
            flagLL?.setBorderColor(tx)
            flagLL?.setBorderWidth(1)
        } else {
            bg = resources.getColor(R.color.f8f8f8)
            tx = resources.getColor(R.color.ff999999)
            // A zero border width hides the border without resetting its color, so a recycled view
            // that was selected loses its outline.
            flagLL?.setBorderWidth(0)
        }
        flagLL?.background = ColorDrawable(bg)
        tvFlag?.setTextColor(tx)
    }

}
