/*
 * Renders category names in the popup row layout, painting the row at mCheckedPosition in the main
 * color over the checked background and every other row grey over the normal background. An update
 * to mCheckedPosition shows only once the affected rows are bound again.
 */
package com.telrilor.classification.cloudstore.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.classification.R
import com.telrilor.classification.cloudstore.bean.CategoryBean

class SecondCategoryPopAdapter :
    BaseQuickAdapter<CategoryBean,BaseViewHolder>(R.layout.layout_class_second_pop_title_item,null){

    /**
     * Starts at 0, so the first row stays highlighted until this is changed.
     */
    var mCheckedPosition = 0
    override fun convert(helper: BaseViewHolder, item: CategoryBean?) {
        helper.setText(R.id.category_name, item?.categoryName)
        if (helper.bindingAdapterPosition == mCheckedPosition) {
            helper.setTextColor(
                R.id.category_name, ContextCompat.getColor(mContext,R.color.mainColor)
            ).setBackgroundRes(R.id.category_name,R.drawable.classify_checked_bg)
        } else {
            helper.setTextColor(
                R.id.category_name,
                ContextCompat.getColor(mContext,R.color.text_med_grey)
            ).setBackgroundRes(R.id.category_name,R.drawable.classify_normal_bg)
        }
    }
}
