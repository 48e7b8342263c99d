/*
 * Binds each OneClassificationBean into a layout_top_classification_pop_item row, showing the
 * category's name and icon. The item's isSelected flag switches the image frame's background and
 * the name's background and text colour between selected and plain states.
 */
package com.telrilor.classification.mainclassification2.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.classification.R
import com.telrilor.classification.mainclassification2.beans.OneClassificationBean
import com.telrilor.library.utils.GlideUtil

class TopClassificationPopAdapter :BaseQuickAdapter<OneClassificationBean, BaseViewHolder>(R.layout.layout_top_classification_pop_item) {

    override fun convert(helper: BaseViewHolder, item: OneClassificationBean?) {
        // The item may be null; the null-safe calls then set the text to null.
        helper.getView<TextView>(R.id.category_name).text = item?.frontCategoryName
        GlideUtil.load(mContext,item?.icon,helper.getView<ImageView>(R.id.iv_img))
        // Resource id 0 clears the background, so a recycled row that was selected loses its
        // highlight; a null item or null isSelected counts as unselected.
        helper.getView<View>(R.id.view_image).setBackgroundResource(if (item?.isSelected==true) R.drawable.classification2_bg_product_selected_name else 0)
        // Selected names get the highlight drawable and white text; others get no background and
        // c333333.
        helper.setBackgroundRes(R.id.category_name,if (item?.isSelected==true) R.drawable.classification2_bg_text_selected_name else 0).setTextColor(R.id.category_name,if (item?.isSelected==true) ContextCompat.getColor(mContext, R.color.white) else ContextCompat.getColor(mContext, R.color.c333333))
    }

}
