/*
 * Binds each category's name into a list row, highlighting only the row whose adapter position
 * equals mCheckedPosition with the main color and checked background, and leaving all others grey
 * on the normal background. Changing mCheckedPosition does not restyle rows by itself; they must
 * be rebound first.
 */
package com.telrilor.classification.cloudstore.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.classification.R
import com.telrilor.classification.cloudstore.bean.CategoryBean

class SecondCategoryAdapter :
    BaseQuickAdapter<CategoryBean,BaseViewHolder>(R.layout.layout_class_second_title_item,null){

    /**
     * Defaults to 0, so the first row starts highlighted.
     */
    var mCheckedPosition = 0
    override fun convert(helper: BaseViewHolder, item: CategoryBean?) {
        helper.setText(R.id.category_name, item?.categoryName)
        if (helper.bindingAdapterPosition == mCheckedPosition) {
            helper.setTextColor(R.id.category_name, ContextCompat.getColor(mContext,R.color.mainColor))
                .setBackgroundRes(R.id.category_name,R.drawable.classify_checked_bg)
        } else {
            helper.setTextColor(
                R.id.category_name,
                ContextCompat.getColor(mContext,R.color.text_med_grey)
            ).setBackgroundRes(R.id.category_name,R.drawable.classify_normal_bg)
        }
    }
}
