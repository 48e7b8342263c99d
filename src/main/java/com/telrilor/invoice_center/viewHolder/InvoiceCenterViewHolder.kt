/*
 * Binds one invoice-center order row, in either a plain list mode or a selection mode chosen by
 * the caller's select flag. In plain mode the full order number gets a leading order icon and the
 * check box is removed. In selection mode the number is cut to 20 characters and the channel is
 * hidden. The check box, text colour and alpha then follow the order's invoice eligibility and
 * checked state. Every branch resets colour, alpha and check-box state because recycled rows keep
 * values from the order they showed before.
 */
package com.telrilor.invoice_center.viewHolder

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.bean.InvoiceListBean

class InvoiceCenterViewHolder(view: View) : BaseViewHolder(view) {

    /**
     * Writes through the holder argument but loads drawables and colours from this holder's own
     * itemView context. Any exception is printed and swallowed, so the views set before the
     * failure keep their new values and the rest keep their old ones.
     */
    fun bind(holder: InvoiceCenterViewHolder, data: InvoiceListBean.ListBean, select: Boolean) {
        try {
            var orderNo = data.orderNo
            // A null orderNo makes the !! throw, which ends binding at the catch. A 25-character
            // number becomes its first 20 characters plus "...", 23 characters in all.
            if (orderNo?.length!! > 20) {
                orderNo = orderNo.substring(0, 20) + "..."
            }
            // The shortened number is used only in selection mode; plain mode shows data.orderNo
            // unchanged.
            holder.setText(
                R.id.mTvOrderNo,
                if (select) orderNo else data.orderNo
            )
            holder.setText(R.id.mTvDate, data.orderTime)
            holder.setText(R.id.mTvStoreName, data.storeName)
            holder.setText(R.id.mTvChannel, data.typeName)
            holder.setText(R.id.tvPrice, data.actualAmount.toString())
            // setGone keeps the view only when its flag is true, so the channel label shows only
            // in selection mode.
            holder.setGone(R.id.mTvChannel, select)
            // Despite its name, this is the order-number TextView that takes the leading icon.
            val mTvMoneyDetail = holder.getView<TextView>(R.id.mTvOrderNo)
            when {
                !select -> {
                    holder.setGone(R.id.mIvCheck, false)
                    holder.setTextColor(
                        R.id.mTvOrderNo,
                        itemView.context.resources!!.getColor(R.color.color_333330)
                    )
                    holder.setAlpha(R.id.mTvChannel, 1.0f) //透明度
                    holder.setAlpha(R.id.tvPriceUnit, 1.0f) //透明度
                    holder.setAlpha(R.id.tvPrice, 1.0f) //透明度
                    mTvMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(
                        itemView.context.resources.getDrawable(R.drawable.invoice_icon_transaction_order),
                        null,
                        null,
                        null
                    )
                }
                else -> {
                    mTvMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    // The row is selectable unless canInvoiceStatus is exactly 0 or isDis is true;
                    // a null status or DTO counts as selectable. For example, status 1 with isDis
                    // null is selectable, and status 0 is not.
                    if (!(data.checkOrderInvoiceDTO?.canInvoiceStatus != null && data.checkOrderInvoiceDTO?.canInvoiceStatus == 0) && data.isDis != true) {
                        // Both selectable branches restore full alpha and the normal colour,
                        // differing only in the check image.
                        if (data.isCheck == true) {
                            holder.setTextColor(
                                R.id.mTvOrderNo,
                                itemView.context.resources!!.getColor(R.color.color_333330)
                            )
                            holder.setAlpha(R.id.mTvChannel, 1.0f) //透明度
                            holder.setAlpha(R.id.tvPriceUnit, 1.0f) //透明度
                            holder.setAlpha(R.id.tvPrice, 1.0f) //透明度
                            holder.setVisible(R.id.mIvCheck, true)
                            holder.setImageResource(R.id.mIvCheck, R.drawable.invoice_selected_true)
                        } else {
                            holder.setTextColor(
                                R.id.mTvOrderNo,
                                itemView.context.resources!!.getColor(R.color.color_333330)
                            )
                            holder.setAlpha(R.id.mTvChannel, 1.0f) //透明度
                            holder.setAlpha(R.id.tvPriceUnit, 1.0f) //透明度
                            holder.setAlpha(R.id.tvPrice, 1.0f) //透明度
                            holder.setVisible(R.id.mIvCheck, true)
                            holder.setImageResource(R.id.mIvCheck, R.drawable.invoice_selected_false)
                        }
                    } else {
                        // Status 0 hides the check box but keeps its space, while a disabled order
                        // with another status shows an unchecked box.
                        if (data.checkOrderInvoiceDTO?.canInvoiceStatus != null && data.checkOrderInvoiceDTO?.canInvoiceStatus == 0) {
                            holder.setVisible(R.id.mIvCheck, false)
                        } else {
                            holder.setImageResource(R.id.mIvCheck, R.drawable.invoice_selected_false)
                            holder.setVisible(R.id.mIvCheck, true)
                        }
                        holder.setTextColor(
                            R.id.mTvOrderNo,
                            itemView.context.resources!!.getColor(R.color.ff999999)
                        )
                        // At 0.45 alpha the channel and price read as unavailable.
                        holder.setAlpha(R.id.mTvChannel, 0.45f) //透明度
                        holder.setAlpha(R.id.tvPriceUnit, 0.45f) //透明度
                        holder.setAlpha(R.id.tvPrice, 0.45f) //透明度
                    }
                }
            }
            // The detail link keeps its space but is hidden when the URL is null or empty.
            holder.setVisible(R.id.mTvToDetail, !data.appOrderDetailUrl.isNullOrEmpty())
            // Taps on these two children reach the adapter's child-click listener, not the row
            // click.
            holder.addOnClickListener(R.id.mIvCopy, R.id.mTvToDetail)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
