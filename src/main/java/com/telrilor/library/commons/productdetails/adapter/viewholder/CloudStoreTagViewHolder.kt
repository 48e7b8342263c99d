/*
 * Binds one spec property to a row, putting its name in a text view and its values in a
 * TagFlowLayout as single-choice tags. Selecting or clearing a tag recolors it and writes
 * isSelected back onto the matching SpecValuesItem, so the data carries the choice. The select
 * listener then reports the bound SpecRuleProperty through the optional callback.
 */
package com.telrilor.library.commons.productdetails.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.R
import com.telrilor.library.commons.productdetails.cloudstrore.bean.SpecRuleProperty
import com.telrilor.library.commons.productdetails.cloudstrore.bean.SpecValuesItem
import com.telrilor.library.view.flow2.FlowLayout
import com.telrilor.library.view.flow2.TagAdapter
import com.telrilor.library.view.flow2.TagFlowLayout

class CloudStoreTagViewHolder(val view: View,val mContext: Context,private val callBack: ((SpecRuleProperty) -> Unit)?= null) : BaseViewHolder(view){

    private var id_tagflowlayout : TagFlowLayout? = null

    private var tv_productname : TextView? = null

    /**
     * Holds the property from the latest bind, and the select listener reads this field rather
     * than the captured data.
     */
    private var specRuleProperty: SpecRuleProperty? = null

    init {
        id_tagflowlayout = getView(R.id.id_tagflowlayout)
        tv_productname = getView(R.id.tv_productname)
    }

    fun bindViewHolder(data: SpecRuleProperty){
        this.specRuleProperty = data
        tv_productname?.text = data.propertyName
        // Allows at most one chosen value per property at a time.
        id_tagflowlayout?.setMaxSelectCount(1)
        val tagAdapter = object : TagAdapter<SpecValuesItem>(data.values) {
            override fun onSelected(position: Int, view: View) {
                super.onSelected(position, view)
                val tvView = view as TextView
                val resources = mContext.getResources()
                tvView.setTextColor(resources?.getColor(R.color.mainColor) ?: 0)
                // Storing the choice on the value lets a later bind of the same data restore it
                // through the preselect loop below.
                data.values?.get(position)?.isSelected = true
            }

            override fun unSelected(position: Int, view: View) {
                super.unSelected(position, view)
                val tvView = view as TextView
                val resources = mContext.getResources()
                tvView.setTextColor(resources?.getColor(R.color.c666666) ?: 0)
                data.values?.get(position)?.isSelected = false
            }

            override fun isCanClick(position: Int): Boolean {
                // An out-of-range position or any other failure in getItem counts as not clickable
                // instead of crashing.
                return try {
                    getItem(position).canSelect
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }

            override fun getView(parent: FlowLayout?, position: Int, item: SpecValuesItem?): View {
                val textView = LayoutInflater.from(mContext).inflate(R.layout.product_tag_textview, parent, false) as TextView
                textView.text = item?.valueName
                // Values whose canSelect is false are drawn in the grey ccccccc color.
                if (!isCanClick(position)) {
                    textView.setTextColor(mContext.getResources()?.getColor(R.color.ccccccc)?:0)

                }
                return textView
            }

        }
        // When values is null, no new adapter, listener or selection is set, so only the name is
        // updated.
        data.values?.let {
            id_tagflowlayout?.adapter = tagAdapter
            id_tagflowlayout?.setOnSelectListener {
                //类型选择回调
                try {
                    specRuleProperty?.let {
                        callBack?.invoke(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            //伪造tagflowlayout选中效果
            val set = HashSet<Int>()
            // Preselects only the first value that is both canSelect and isSelected. For example,
            // flags (false,true), (true,true), (true,true) give the set {1}.
            for ((index, it) in it.withIndex()) {
                if (!(it.canSelect && it.isSelected)) continue
                set.add(index)
                break
            }
            tagAdapter.setSelectedList(set)

        }

    }


}
