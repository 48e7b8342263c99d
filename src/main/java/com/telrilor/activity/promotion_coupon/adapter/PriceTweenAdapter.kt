/*
 * Lays out price-range labels as equally sized chips that share the RecyclerView's inner width,
 * with at most four across. Each bean's checked flag chooses between a highlighted style with a
 * trailing close icon and the plain style.
 */
package com.telrilor.activity.promotion_coupon.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.activity.R
import com.telrilor.activity.promotion_coupon.bean.PriceTweenBean
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.view.widget.RoundConstraintLayout

/**
 * 价格区间筛选栏
 */
class PriceTweenAdapter :
    BaseQuickAdapter<PriceTweenBean, BaseViewHolder>(R.layout.activity_promotion_price_tween) {

    //能够使用的宽度
    val useWidth by lazy {
        // Computed once on first bind from the window width minus the list's horizontal padding,
        // so later padding changes are not picked up; the adapter must already be attached to its
        // RecyclerView.
        RunningEnv.getWindowWidth(mContext) - (recyclerView.paddingStart + recyclerView.paddingEnd)
    }

    override fun convert(helper: BaseViewHolder, item: PriceTweenBean?) {
        val rootView = helper.getView<RoundConstraintLayout>(R.id.cl_root)
        val tvTween = helper.getView<TextView>(R.id.tv_tween)

        val param = rootView.layoutParams as RecyclerView.LayoutParams
        val vMargin = param.marginStart + param.marginEnd
        // With useWidth 1000 px and 10 px margins on each side (vMargin 20), 3 items give (1000 -
        // 60) / 3 = 313 px each, and 6 items give (1000 - 80) / 4 = 230 px each.
        if (itemCount < 4) {
            rootView.layoutParams.width = (useWidth - itemCount * vMargin) / itemCount
        } else {
            rootView.layoutParams.width = (useWidth - 4 * vMargin) / 4
        }

        tvTween.text = item?.label

        // Both branches set the colour, background and icon, because a recycled holder keeps
        // whatever the previous item left.
        if (item?.isCheck == true) {
            tvTween.setTextColor(mContext.resources.getColor(R.color.mainColor))
            rootView.setBackgroundColor(0x1AFD6800)
            tvTween.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.activity_promotion_price_tween_close,
                0
            )
        } else {
            tvTween.setTextColor(mContext.resources.getColor(R.color.c666666))
            rootView.setBackgroundColor(0x0F333333)
            tvTween.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
