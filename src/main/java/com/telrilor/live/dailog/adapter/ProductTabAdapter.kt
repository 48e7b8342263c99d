/*
 * Binds GoodsGroup tabs in a RecyclerView. Each item shows its service name and a corner-mark
 * image, sizes itself by how many tabs exist, and styles its title by the item's isSelected flag.
 * On the selected tab, the tip image is repositioned after layout so that it starts halfway across
 * the title.
 */
package com.telrilor.live.dailog.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.live.R
import com.telrilor.live.bean.GoodsGroup

class ProductTabAdapter :
    BaseQuickAdapter<GoodsGroup, BaseViewHolder>(R.layout.lib_product_tab_item) {

    override fun convert(helper: BaseViewHolder, item: GoodsGroup?) {
        if (item == null) return

        helper.setText(R.id.tv_tab_title, item.serviceName)

        val ctlTab = helper.getView<ConstraintLayout>(R.id.ctl_tab)
        val imageTabTip = helper.getView<ImageView>(R.id.image_tab_tip)
        val imageTabIndex = helper.getView<ImageView>(R.id.iamge_tab_index)
        val tvTabTitle = helper.getView<TextView>(R.id.tv_tab_title)

        // Item root params are cast to RecyclerView.LayoutParams, so the root of
        // lib_product_tab_item must be ctl_tab.
        val layoutParams = ctlTab!!.layoutParams as RecyclerView.LayoutParams
        // Fewer than four tabs stretch to full width: with 3 groups each fills the row, and with 5
        // each wraps its content with 15dp side margins.
        if (mData.size < 4) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 15f)
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 15f)
        }
        ctlTab.layoutParams = layoutParams


        // Loaded for every item; only the visibility set below depends on selection.
        GlideUtil.load(mContext, item.cornerMarkUrl, helper.getView(R.id.image_tab_tip))


        if (item.isSelected) {
            imageTabTip!!.visibility = View.VISIBLE
            imageTabIndex!!.visibility = View.VISIBLE
            tvTabTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.base_333333))
            tvTabTitle.textSize = 14f
            tvTabTitle.setTypeface(null, Typeface.BOLD)

            // measuredWidth is 0 or stale until the title is laid out, so the margin is set in a
            // posted runnable; a width of 120 px gives a marginStart of 60.
            tvTabTitle.post {
                val width = tvTabTitle.measuredWidth // 获取控件的实际宽度
                // 设置图片的marginStart属性为控件宽度的一半
                val layoutParams = imageTabTip.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginStart = width / 2
                imageTabTip.layoutParams = layoutParams
            }
        } else {
            // INVISIBLE keeps the tip's space in the layout, while GONE removes the index image
            // entirely.
            imageTabTip!!.visibility = View.INVISIBLE
            imageTabIndex!!.visibility = View.GONE
            tvTabTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.threePrimary))
            tvTabTitle.textSize = 13f
            tvTabTitle.setTypeface(null, Typeface.NORMAL)
        }
    }

}
