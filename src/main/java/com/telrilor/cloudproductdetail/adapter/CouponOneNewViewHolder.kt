/*
 * Shows one coupon row and handles its two clickable views. bindViewHolder stores the coupon in
 * data and then fills the text, images and action-button style from its fields. onClick later
 * reads that stored coupon: the description link shows or hides the coupon text. The action button
 * either passes encryptionBatchId to onReceive or opens routeUrl, depending on showStatus. Both
 * binding and clicks run inside runCatching, so errors are dropped silently.
 */
package com.telrilor.cloudproductdetail.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.cloudproductdetail.bean.CloudStoreCoupon
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.AmountTextView
import com.telrilor.productdetail2.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class CouponOneNewViewHolder(
    private val context: Context,
    view: View,
    val onReceive: ((String) -> Unit)? = null
) : BaseViewHolder(view), View.OnClickListener {

    /**
     * Child views are looked up once per holder and reused for every coupon bound to it.
     */
    private val tv_balance: AmountTextView = view.findViewById(R.id.tv_balance)
    private val tv_rebate: AmountTextView = view.findViewById(R.id.tv_rebate)
    private val tv_userange: TextView = view.findViewById(R.id.tv_userange)
    private val tv_title: TextView = view.findViewById(R.id.tv_title)
    private val tv_title_des: TextView = view.findViewById(R.id.tv_title_des)
    private val tv_operate: QMUIRoundButton = view.findViewById(R.id.tv_operate)
    private val tv_des: TextView = view.findViewById(R.id.tv_des)
    private val tv_coupon_des: TextView = view.findViewById(R.id.tv_coupon_des)
    private val iv_status: ImageView = view.findViewById(R.id.iv_status)
    private val cl_left: ConstraintLayout = view.findViewById(R.id.cl_left)
    private val cl_right: ConstraintLayout = view.findViewById(R.id.cl_right)

    /**
     * Null until the first bind; operate clicks do nothing while it is null.
     */
    private var data: CloudStoreCoupon? = null

    /**
     * The holder itself handles both clicks and tells them apart in onClick.
     */
    init {
        tv_operate.setOnClickListener(this)
        tv_des.setOnClickListener(this)

    }

    fun bindViewHolder(
        data: CloudStoreCoupon,
    ) {
        this.data = data

        // If a step throws, the remaining steps are skipped, so those views keep whatever the
        // recycled row showed before.
        kotlin.runCatching {
            tv_title.text = data.couponName
            tv_title_des.text = data.spendAmountStr

            tv_coupon_des.text = if (TextUtils.isEmpty(data.couponDesc)) "暂无说明" else data.couponDesc

            // 优惠券类型 0-满减 1-折扣
            if (data.discountType == 0) {
                // A discountType of 0 shows a currency amount with no suffix; type 1 shows the
                // bare amount plus a suffix defaulting to "折", e.g. 8.5 and 折. Any other type
                // leaves both views unchanged.
                tv_rebate.visibility = View.GONE
                tv_balance.text = "¥${data.couponDiscount}"
            } else if (1 == data.discountType) {
                tv_rebate.visibility = View.VISIBLE
                tv_balance.text = "${data.couponDiscount ?: ""}"
                tv_rebate.text = "${data.couponDiscountTextSuffix ?: "折"}"

            }

            if (TextUtils.isEmpty(data.useRangeStr)) {
                // INVISIBLE rather than GONE keeps the range line's space, so the row's layout
                // does not shift.
                tv_userange.visibility = View.INVISIBLE
            } else {
                tv_userange.visibility = View.VISIBLE
                tv_userange.text = data.useRangeStr

            }

            if (data.tagUrl.isNullOrEmpty()) {
                iv_status.visibility = View.GONE
            } else {
                iv_status.visibility = View.VISIBLE
                GlideUtil.loadNoReplace(context, data.tagUrl, iv_status)
            }

            // Status 1 gets an enabled filled button and status 2 a disabled filled one. Statuses
            // 3 and 4 get transparent disabled buttons, and 5 and 6 get enabled outlined ones. Any
            // other status keeps the previous row's style.
            tv_operate.text = data.showStatusDesc

            if (data.showStatus == 1) {//立即领取
                tv_operate.setBackgroundColor(context.resources.getColor(R.color.mainColor))
                tv_operate.setStrokeData(0, null)
                tv_operate.setTextColor(context.resources.getColor(R.color.white))
                tv_operate.isEnabled = true
            } else if (data.showStatus == 2) {
                tv_operate.setBackgroundColor(context.resources.getColor(R.color.fd_main_color))
                tv_operate.setStrokeData(0, null)
                tv_operate.setTextColor(context.resources.getColor(R.color.white))
                tv_operate.isEnabled = false
            } else if (data.showStatus == 3 || data.showStatus == 4) {
                tv_operate.setBackgroundColor(Color.TRANSPARENT)
                tv_operate.setTextColor(context.resources.getColor(R.color.color_99FD6800))
                tv_operate.setStrokeData(0, null)
                tv_operate.isEnabled = false
            } else if (data.showStatus == 5 || data.showStatus == 6) {
                tv_operate.setBackgroundColor(Color.TRANSPARENT)
                tv_operate.setTextColor(context.resources.getColor(R.color.mainColor))
                tv_operate.setStrokeData(
                    DensityUtils.dip2px(context, 1f),
                    ColorStateList.valueOf(context.resources.getColor(R.color.mainColor))
                )
                tv_operate.isEnabled = true
            }
        }
    }

    override fun onClick(v: View) {
        kotlin.runCatching {
            // Toggles the description text between shown and gone on each tap.
            if (v == tv_des) {
                if (tv_coupon_des.visibility == View.VISIBLE) {
                    tv_coupon_des.visibility = View.GONE
                } else {
                    tv_coupon_des.visibility = View.VISIBLE
                }
            }

            if (v == tv_operate) {
                if (data != null) {
                    // Only the enabled statuses act: status 1 claims the coupon, and status 5 or 6
                    // navigates when routeUrl is not blank.
                    if (data!!.showStatus == 1) {//立即领取
                        receiveCoupon(data!!.encryptionBatchId)
                    } else if (data!!.showStatus == 5 || data!!.showStatus == 6) {
                        if (!TextUtils.isEmpty(data!!.routeUrl)) {
                            JumpUtils.toActivity(data!!.routeUrl)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null batch id drops the claim; otherwise the id goes to the adapter's callback.
     */
    private fun receiveCoupon(
        couponId: String?
    ) {
        couponId ?: return//优惠券id不能为空
        onReceive?.invoke(couponId)
    }

}
