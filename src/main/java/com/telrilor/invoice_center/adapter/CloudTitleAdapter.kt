/*
 * Renders enterprise title search results, showing each name with the current search tag coloured
 * in the main colour and the enterprise code beneath it. The caller sets tag before the list is
 * bound or refreshed, and every bound row reads it.
 */
package com.telrilor.invoice_center.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.bean.CloudTitleBean

class CloudTitleAdapter(list: MutableList<CloudTitleBean>? = null) : BaseQuickAdapter<CloudTitleBean, BaseViewHolder>(
        R.layout.item_cloud_title_list, list) {
    /**
     * Search text to highlight, shared by all rows; changing it affects only rows bound
     * afterwards.
     */
    var tag: String = ""

    override fun convert(baseViewHolder: BaseViewHolder, item: CloudTitleBean?) {
        if (item == null) {
            return
        }
        // A null name becomes an empty builder, so the row still shows blank text.
        val builder = SpannableStringBuilder(item.enterpriseName ?: "")
        // Highlight the first occurrence of the search tag in the enterprise name
        val index = item.enterpriseName?.indexOf(tag)
        // index is null when the name is null, and -1 when the tag is absent; both leave the text
        // unstyled.
        if (index != null) {
            if (index >= 0) {
                // Example: name "ABC Foods" with tag "Foods" gives index 4, so characters 4 to 9
                // are coloured.
                builder.setSpan(ForegroundColorSpan(baseViewHolder.itemView.context.resources.getColor(R.color.mainColor)), index, index + tag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        baseViewHolder.setText(R.id.tvName, builder)
                .setText(R.id.tvDetail, item.enterpriseCode)
    }
}
