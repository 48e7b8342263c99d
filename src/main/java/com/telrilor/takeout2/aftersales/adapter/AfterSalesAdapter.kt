/*
 * Renders each after-sale product as a selectable row with a quantity stepper. The stepper's count
 * is kept between 1 and afterSaleCount. Every tap changes the bound bean directly: currentNum or
 * isSelect changes, and the previous value is saved in originalNum or originalSelect. The tap then
 * calls onClickProductChange and redraws the whole list. Listeners can therefore read the updated
 * beans to recompute totals.
 */
package com.telrilor.takeout2.aftersales.adapter

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.takeout2.R
import com.telrilor.takeout2.aftersales.bean.AfterSaleProductListBean

class AfterSalesAdapter : BaseQuickAdapter<AfterSaleProductListBean, BaseViewHolder>(R.layout.takeout2_after_sales_item) {

    /**
     * Called after each quantity or selection change. By then the bean is already updated, and the
     * list has not yet been redrawn.
     */
    var onClickProductChange: (() -> Unit)? = null
    var onClickImageProductChange: (() -> Unit)? = null

    fun setListener(listener: (() -> Unit)?) {
        onClickProductChange = listener
    }

    fun setImageListener(listener: (() -> Unit)?) {
        onClickImageProductChange = listener
    }

    override fun convert(helper: BaseViewHolder, item: AfterSaleProductListBean?) {
        item?.let {
            // The price falls back to "0" when amount is null or empty, so the row reads "¥0".
            // tvMaxShow is shown only when currentNum equals afterSaleCount.
            helper.setText(R.id.tv_price, "¥" + if (it.amount.isNullOrEmpty()) "0" else it.amount)
                    .setText(R.id.coupon_name, item.productName)
                    .setText(R.id.tv_text, "${item.currentNum}")
                    .setGone(R.id.tvMaxShow, item.currentNum == item.afterSaleCount)
            if (!it.productPic.isNullOrEmpty()) {
                GlideUtil.load(mContext, it.productPic, helper.getView(R.id.iv_header))
            }
            // A tap on the picture opens a page for the product's smpId, and rows with a null
            // smpId ignore the tap. combineType 5 goes to the spec-selection route; every other
            // value goes to the detail route.
            helper.getView<ImageView>(R.id.iv_header).setOnClickListener {
                item.smpId?.let { smpId ->
                    val bundle = Bundle()
                    bundle.putString("SMPID", smpId)
                    if (item.combineType == 5) { //组合商品多规格产品
                        JumpUtils.toActivity("lyf://csselectspecifications",bundle)
                    } else {
                        JumpUtils.toActivity("lyf://csproductdetail",bundle)
                    }
                }
            }
            val addImageView = helper.getView<ImageView>(R.id.iv_add)
            val minusImageView = helper.getView<ImageView>(R.id.iv_jian)
            val viewCheck = helper.getView<View>(R.id.viewCheck)

            val checkBox = helper.getView<CheckBox>(R.id.coupon_selected)
            // The checkbox only displays isSelect; selection is toggled through viewCheck.
            checkBox.setChecked(item.isSelect)

            // A grey icon marks a bound that has been reached: plus at afterSaleCount, minus at 1.
            // Both branches set an icon, so a recycled row never keeps the previous item's icon.
            if(item.currentNum == item.afterSaleCount) {
                addImageView.setImageResource(R.drawable.takeout2_add_icon_grey)
            } else {
                addImageView.setImageResource(R.drawable.takeout2_add_icon_maincolor)
            }

            if(item.currentNum == 1) {
                minusImageView.setImageResource(R.drawable.takeout2_minus_icon_grey)
            } else {
                minusImageView.setImageResource(R.drawable.takeout2_icon_minus_mainclor)
            }


            addImageView.setOnClickListener {
                // This guard stops the count from passing afterSaleCount. For example, with
                // afterSaleCount 3 and currentNum 3, a tap only shows a toast and nothing changes.
                if(item.currentNum >= item.afterSaleCount){
                    ToastLibUtils.show("商品已达最大售后数量")
                    return@setOnClickListener
                }

                // The count before the step is saved first, and any quantity change also selects
                // the row.
                item.originalNum = item.currentNum
                item.isSelect = true
                item.currentNum++
                if (onClickProductChange != null) {
                    onClickProductChange!!.invoke()
                }

                // A full refresh rebinds every row, so the icons, count text and max hint follow
                // the new value.
                notifyDataSetChanged()
            }

            minusImageView.setOnClickListener {

                // The count never drops below 1; dropping a product means unselecting it instead.
                if (item.currentNum <= 1) {
                    minusImageView.setImageResource(R.drawable.takeout2_minus_icon_grey)
                    ToastLibUtils.show("商品已达最小售后数量")
                    return@setOnClickListener
                }
                item.originalNum = item.currentNum
                item.isSelect = true
                item.currentNum--
                if (onClickProductChange != null) {
                    onClickProductChange!!.invoke()
                }
                notifyDataSetChanged()
            }

            // Flips the row's selection and keeps the previous state in originalSelect before
            // notifying the listener.
            viewCheck.setOnClickListener {
                item.isOriginalSelect = item.isSelect
                item.isSelect = !item.isSelect
                if (onClickProductChange != null) {
                    onClickProductChange!!.invoke()
                }
                notifyDataSetChanged()
            }

        }
    }

}
