/*
 * Shows a list of deduction cards and tracks how many uses of each card the user picks, keeping
 * the total under one shared cap. The host sets maxSelect. A row tap goes to
 * onClickItemViewChange, which can call selectPosition to toggle that card, and the plus and minus
 * buttons change the card's count directly. After each change, updateSelectCount rebuilds
 * selectCards and selectNum from the list. The new total is reported through onClickCardChange
 * whenever a selected card is affected.
 */
package com.telrilor.cloud_store.deductionvoucher.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.deductionvoucher.bean.CardBean
import com.telrilor.cloud_store.deductionvoucher.bean.SelectCardsBean
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.ToastLibUtils

class ProductDeductionVoucherAdapter : BaseQuickAdapter<CardBean, BaseViewHolder>(R.layout.lib_timecard_new_select) {
    /**
     * Cap on the total uses across all selected cards. While it is 0, selectPosition and the plus
     * button refuse every request with a toast.
     */
    var maxSelect = 0
    /**
     * Holds the order number and count of each selected card whose count is above zero.
     * updateSelectCount rebuilds it, and selectPosition also appends to it directly.
     */
    var selectCards= ArrayList<SelectCardsBean>()
    /**
     * Sum of __currentNum over selected cards. updateSelectCount recomputes it, and selectPosition
     * raises it in place.
     */
    var selectNum = 0
    /**
     * Receives the new selectNum after a selected card's count or selection changes.
     */
    var onClickCardChange: ((Int) -> Unit)? = null
    /**
     * Receives the adapter position of a tapped row. Selection changes only if the listener calls
     * selectPosition.
     */
    var onClickItemViewChange: ((Int) -> Unit)? = null
    /**
     * These view fields are shared by all rows and reassigned on every bind, so they refer to the
     * views of the row bound most recently.
     */
    private var iv_jian : ImageView? = null
    private var iv_add : ImageView? = null
    private var tv_text : TextView? = null


    fun setListener(listener: (num:Int)->Unit){
        this.onClickCardChange = listener
    }

    fun setClickItemListener(listener: (selectPosition:Int)->Unit){
        this.onClickItemViewChange = listener
    }

    /**
     * Binds one card row. Any exception thrown while binding is printed instead of propagating.
     */
    override fun convert(helper: BaseViewHolder, item: CardBean?) {
        try {
            item?.let {
                helper.setText(R.id.use_time,"有效期至"+it.endTime)
                    .setText(R.id.coupon_name,it.discountCouponName)
                // Type 2 cards show the uses available today, and other cards show the remaining
                // uses.
                if (it.cardType == 2) {
                    helper.setText(R.id.tv_tip,"今日可用"+it.availableNum+"次")
                } else {
                    helper.setText(R.id.tv_tip,"剩余"+it.availableNum+"次")
                }

                val iv_header = helper.getView<ImageView>(R.id.iv_header)
                val imageCard = helper.getView<ImageView>(R.id.imageCard)
                if (!TextUtils.isEmpty(it.productCouponUrl)) { // 图片链接
                    GlideUtil.load(iv_header.context, it.productCouponUrl, iv_header)
                } else {
                    iv_header.setImageDrawable(null)
                }

                // The badge is hidden when the card has no image URL.
                if (!TextUtils.isEmpty(it.cardTypeImg)) { // 图片链接
                    imageCard.visibility = View.VISIBLE
                    GlideUtil.load(imageCard.context, it.cardTypeImg, imageCard)
                } else {
                    imageCard.visibility = View.GONE
                }
                tv_text = helper.getView(R.id.tv_text)
                // The row click only forwards the position and does not toggle the checkbox
                // itself.
                helper.getView<View>(R.id.viewItem).setOnClickListener {
                    onClickItemViewChange?.invoke(helper.bindingAdapterPosition)
                }
                // The checkbox and the count are read from the bean fields, so each rebind after
                // notifyDataSetChanged shows their current values.
                helper.getView<CheckBox>(R.id.coupon_selected).isChecked = it.__isSelect
                tv_text?.text = it.__currentNum.toString()
                iv_add = helper.getView(R.id.iv_add)
                iv_jian = helper.getView(R.id.iv_jian)
                // While the count is zero, the count text and the minus button are hidden but
                // still keep their space.
                tv_text?.visibility = if (it.__currentNum > 0) View.VISIBLE else View.INVISIBLE
                iv_jian?.visibility = if (it.__currentNum > 0) View.VISIBLE else View.INVISIBLE

                // Example with the card selected: maxSelect 5, selectNum 4 and a count of 2 out of
                // maxNumForUse 3 give canSelectNum 1, so the count becomes 3 and selectNum 5. The
                // next tap gets canSelectNum 0 and shows the toast.
                iv_add?.setOnClickListener {
                    // maxSelect:可用次数  selectNum:已选中总次数
                    val canSelectNum: Int = maxSelect - selectNum
                    // 可选择数 > 0并且当前选中数续小于券的最大可用数
                    if (canSelectNum > 0 && item.__currentNum < item.maxNumForUse) {
                        item.__currentNum = item.__currentNum + 1
                        tv_text?.text = item.__currentNum.toString()
                        // The recount counts only selected cards, so raising an unselected card's
                        // count leaves selectNum unchanged.
                        updateSelectCount()
                        notifyDataSetChanged()
                        if(item.__isSelect) {
                            // 已选中的卡券数量变化后回调
                            onClickCardChange?.invoke(selectNum)
                        }
                    } else {
                        ToastLibUtils.show("已达使用上限")
                    }
                }
                iv_jian?.setOnClickListener {
                    // This button never lowers a count below 1. Only deselecting through
                    // selectPosition sets the count to 0.
                    if (item.__currentNum<=1){
                        ToastLibUtils.show("已达最少使用次数")
                        return@setOnClickListener
                    }
                    item.__currentNum = item.__currentNum - 1
                    tv_text?.text = item.__currentNum.toString()
                    updateSelectCount()
                    notifyDataSetChanged()
                    if(item.__isSelect) {
                        onClickCardChange?.invoke(selectNum)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Recomputes from scratch instead of adjusting, so one call makes selectNum and selectCards
     * match the list. A card counts only when it is selected and its count is above zero. The
     * returned list is the selectCards field itself.
     */
    fun updateSelectCount(): ArrayList<SelectCardsBean> {
        try {
            selectCards.clear()
            var selectValues = 0 // 用于计算被选中的优惠券总数
            for (data in data) {
                if (data.__currentNum>0 && data.__isSelect) {
                    selectValues += data.__currentNum
                    selectCards.add(SelectCardsBean(data.cardOrderNo,data.__currentNum))
                }
            }
            selectNum = selectValues
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return selectCards
    }

    /**
     * 切换指定位置卡券的选中状态
     */
    fun selectPosition(position:Int){
        try {
            val cardsBean: CardBean = data[position]
            // Deselecting zeroes the card's counts and then recounts the total from the cards that
            // are still selected.
            if (cardsBean.__isSelect) {
                cardsBean.selectedNum = 0
                cardsBean.__currentNum = 0
                cardsBean.__isSelect = false
                this@ProductDeductionVoucherAdapter.selectNum = 0
                notifyDataSetChanged()
                updateSelectCount()
                onClickCardChange?.invoke(this@ProductDeductionVoucherAdapter.selectNum)
            } else {
                // Recount first, because the plus and minus buttons may have changed counts since
                // the last recount.
                updateSelectCount()
                if (selectNum >= maxSelect) {
                    ToastLibUtils.show("已达使用上限！")
                    return
                }
                // Example: maxSelect 5, selectNum 3 and maxNumForUse 4 give canSelectNum 2, which
                // is below 4, so the card gets 2 and the total becomes 5. With maxNumForUse 1, the
                // card gets 1 and the total becomes 4.
                val canSelectNum: Int = maxSelect - selectNum
                if (canSelectNum < cardsBean.maxNumForUse) {
                    cardsBean.__currentNum = canSelectNum
                    selectNum += canSelectNum
                } else {
                    cardsBean.__currentNum = cardsBean.maxNumForUse
                    selectNum += cardsBean.maxNumForUse
                }
                // The entry is appended here instead of running a full recount.
                selectCards.add(SelectCardsBean(cardsBean.cardOrderNo, cardsBean.__currentNum))
                cardsBean.__isSelect = true
                notifyDataSetChanged()
                onClickCardChange?.invoke(selectNum)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
