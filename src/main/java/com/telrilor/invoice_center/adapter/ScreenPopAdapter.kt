/*
 * Builds the radio-button rows of a filter popup from FilterBean items. Each row's checked state
 * and text colour come from the item's isSelect flag. Taps are handed to an optional listener,
 * which decides what selection changes. The last row gets a different background from the rest.
 */
package com.telrilor.invoice_center.adapter

import android.widget.RadioButton

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.bean.FilterBean

/**
 * The caller supplies the row layout, which must contain a RadioButton with id
 * cbPornographicContent; the list starts empty until data is set.
 */
class ScreenPopAdapter(layoutResId: Int) : BaseQuickAdapter<FilterBean, BaseViewHolder>(
    layoutResId) {


    /**
     * Optional; when null, taps still toggle the button but nothing is reported.
     */
    private var onSelectRadioButtonClickListener : OnSelectRadioButtonClickListener? = null

    interface OnSelectRadioButtonClickListener{
        fun onSelectRadioButton(item : FilterBean)
    }

    fun setOnSelectRadioButtonClickListener(onSelectRadioButtonClickListener : OnSelectRadioButtonClickListener?){
        this.onSelectRadioButtonClickListener = onSelectRadioButtonClickListener
    }


    override fun convert(helper: BaseViewHolder, item: FilterBean?) {
        if(item == null) return
        try {
            val rbView = helper.getView<RadioButton>(R.id.cbPornographicContent)
            rbView.isChecked = item.isSelect

            helper.setText(R.id.cbPornographicContent,item.typeName)
                .setTextColor(R.id.cbPornographicContent,
                    if(item.isSelect) ContextCompat.getColor(mContext,R.color.mainColor)
                    else  ContextCompat.getColor(mContext,R.color.text_max_grey))

            // A fresh listener is set on each bind, so a recycled view always reports its current
            // item.
            rbView.setOnClickListener {
                onSelectRadioButtonClickListener?.onSelectRadioButton(item)
            }

            // The last item gets the rounded background
            if(helper.layoutPosition == data.size -1){
                helper.setBackgroundRes(R.id.cbPornographicContent,R.drawable.invoice_selector_round_bg)
            }else{
                // Every other row is set back to the plain background, so a recycled view that had
                // been last does not keep the rounded one.
                helper.setBackgroundRes(R.id.cbPornographicContent,R.drawable.invoice_selector_bg)
            }
        }catch (e: Exception){
            // Binding errors are only logged, so the row may stay partly updated.
            e.printStackTrace()
        }
    }
}
