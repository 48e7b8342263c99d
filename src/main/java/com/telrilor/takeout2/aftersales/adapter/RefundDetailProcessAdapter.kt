/*
 * Renders label/value rows for a refund detail. Rows whose bean has isCopy set show a copy icon to
 * the right of the value, and tapping the value copies paramValue to the clipboard.
 */
package com.telrilor.takeout2.aftersales.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.utils.ClipboardUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.takeout2.R
import com.telrilor.takeout2.aftersales.bean.CommonKeyValuesBean

class RefundDetailProcessAdapter : BaseQuickAdapter<CommonKeyValuesBean, BaseViewHolder>(R.layout.takeout2_layout_detail_refund) {

    override fun convert(helper: BaseViewHolder, item: CommonKeyValuesBean?) {
        item?.let {
            helper.setText(R.id.tvOrderCode, it.paramName).setText(R.id.tvOrderCodeValue, it.paramValue)
            val textView :TextView = helper.getView(R.id.tvOrderCodeValue)
            val drawable = ContextCompat.getDrawable(mContext, R.drawable.takeout2_icon_copy_right)
            drawable?.let {
                // The icon is cleared for rows that don't have isCopy, so a recycled row doesn't
                // keep another row's icon.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, if(!(item.isCopy)) null else drawable,null)
            }
            // Every row gets a click listener, but only isCopy rows act on it. The toast appears
            // only when ClipboardUtils.copy reports success.
            textView.setOnClickListener {
                if (item.isCopy){
                    if (ClipboardUtils.copy(mContext, item.paramValue)){//复制成功
                        ToastLibUtils.show("订单号已复制")
                    }
                }
            }

        }
    }

}
