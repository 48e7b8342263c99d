/*
 * Binds one saved invoice-title row. The taxpayer code, and the date view with it, appear only
 * when the code is non-empty. The title line is a styled type tag followed by the title text, and
 * three spans are applied to the tag range only. The delete, edit and root views report clicks to
 * the adapter.
 */
package com.telrilor.invoice_center.viewHolder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.bean.InvoiceTitleListBean
import com.telrilor.invoice_center.view.DashedBorderSpan

class InvoiceHeaderViewHolder(view: View) : BaseViewHolder(view) {

    fun bind(holder: InvoiceHeaderViewHolder, data: InvoiceTitleListBean.ListBean) {
        try {
            holder.setText(R.id.mTvSbh, data.taxpayerIdentificationCode)
            holder.setGone(
                R.id.mTvSbh,
                data.taxpayerIdentificationCode != null && data.taxpayerIdentificationCode!!.isNotEmpty()
            )
            holder.setGone(
                R.id.mTvDate,
                data.taxpayerIdentificationCode != null && data.taxpayerIdentificationCode!!.isNotEmpty()
            )
            // invoiceTitleType 1 selects the personal/non-enterprise tag; any other value, null
            // included, selects the enterprise tag.
            val speStr = if (data.invoiceTitleType != null && data.invoiceTitleType == 1) {
                "  个人/非企业单位  "
            } else {
                " 企业 "
            }

            // Two spaces separate the tag from the title. A null invoiceTitleContent is rendered
            // as the text "null" by the string template.
            val ssb = SpannableStringBuilder("$speStr  ${data.invoiceTitleContent}")
            val borderDrawable = itemView.context.getDrawable(R.drawable.invoice_shape_tag)
            val semiCircleSpan = DashedBorderSpan(
                borderDrawable,
                0,
                itemView.context.resources.getColor(R.color.mainColor)
            )
            // The second argument makes the size 10 dp instead of 10 px.
            val fontSizeSpan =
                AbsoluteSizeSpan(10, true)
            val fontStyleSpan = TypefaceSpan("default")

            // Each span covers [0, speStr.length), so only the tag is styled. For the enterprise
            // tag that range is 0 to 4.
            ssb.setSpan(fontSizeSpan, 0, speStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(fontStyleSpan, 0, speStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(semiCircleSpan, 0, speStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            holder.addOnClickListener(R.id.tv_delete, R.id.edit_my_invoice_btn, R.id.rcl_root)
            holder.setText(R.id.mTvOrderNo,ssb)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
