/*
 * Shows one row per spec property, each built as a CloudStoreTagViewHolder inflated from
 * product_popwindow_type_tag. Every holder gets the same tagSelect callback, so picking a tag in
 * any row hands that row's SpecRuleProperty back to the adapter's owner.
 */
package com.telrilor.library.commons.productdetails.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.library.R
import com.telrilor.library.commons.productdetails.adapter.viewholder.CloudStoreTagViewHolder
import com.telrilor.library.commons.productdetails.cloudstrore.bean.SpecRuleProperty

class CloudStoreSpecAdapter(data: List<SpecRuleProperty>?,val tagSelect: (SpecRuleProperty) -> Unit) : BaseQuickAdapter<SpecRuleProperty, CloudStoreTagViewHolder>(data) {

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): CloudStoreTagViewHolder {
        // Inflating with attachToRoot false gives the view layout params from parent without
        // adding it.
        return  CloudStoreTagViewHolder(LayoutInflater.from(mContext).inflate(R.layout.product_popwindow_type_tag,parent,false), mContext,tagSelect)
    }

    override fun convert(helper: CloudStoreTagViewHolder, item: SpecRuleProperty) {
        helper.bindViewHolder(item)
    }



}
