/*
 * Binds one love-value record: scene, time, a signed amount and a background chosen by position.
 * recordType 1 gives "+" in mainColor; any other value, or null, gives "-" in c999999. The amount
 * goes through BigDecimal.valueOf(...).toPlainString() and then StringUtils.addFormatNumber.
 */
package com.telrilor.user.loveaccount.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.utils.StringUtils
import com.telrilor.user.R
import com.telrilor.user.loveaccount.bean.AssistanceLoveValueList
import java.math.BigDecimal

class MyLoveAccountAdapter : BaseQuickAdapter<AssistanceLoveValueList, BaseViewHolder>(R.layout.user_item_my_love_value_detail) {

    override fun convert(helper: BaseViewHolder, item: AssistanceLoveValueList?) {
        try {
            item?.let {
                helper.getView<TextView>(R.id.tv_content).text = it.scene
                helper.getView<TextView>(R.id.tv_time).text = it.recordTime
                val view = helper.getView<TextView>(R.id.tv_value)
                // Only the last row gets bg_love_item_shape. With 5 items, position 4 equals
                // mData.size - 1 and gets it, while positions 0 to 3 get the no-radius shape.
                helper.setBackgroundRes(
                        R.id.mConstraintLayout,
                        if (helper.bindingAdapterPosition == mData.size - 1) R.drawable.bg_love_item_shape else R.drawable.bg_love_item_noradius_shape
                )
                // Inside this let, `it` is the recordType, so the amount is read through `item`.
                it.recordType?.let {
                    if (it == 1) {
                        // toPlainString keeps exponents out of the text. A value of 1.0E7 becomes
                        // "10000000", where toString would give "1.0E+7".
                        view.text = "+" + StringUtils.addFormatNumber(
                                BigDecimal.valueOf(item.recordLoveValueAmount).toPlainString()
                        )
                        view.setTextColor(mContext.resources.getColor(R.color.mainColor))
                    } else {
                        view.text = "-" + StringUtils.addFormatNumber(
                                BigDecimal.valueOf(item.recordLoveValueAmount).toPlainString()
                        )
                        view.setTextColor(mContext.resources.getColor(R.color.c999999))
                    }
                } ?: kotlin.run {
                    view.text = "-" + StringUtils.addFormatNumber(
                            BigDecimal.valueOf(item.recordLoveValueAmount).toPlainString()
                    )
                    view.setTextColor(mContext.resources.getColor(R.color.c999999))

                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
