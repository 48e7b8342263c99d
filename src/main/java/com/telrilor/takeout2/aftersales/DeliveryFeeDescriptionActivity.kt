/*
 * Shows a screen titled with a delivery-fee heading, whose text view displays the rule string
 * passed in the launching intent under AFTER_SALE_RULES.
 */
package com.telrilor.takeout2.aftersales

import android.app.Activity
import android.content.Context
import android.widget.TextView

import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.takeout2.R

class DeliveryFeeDescriptionActivity : CommonActivity2() {
    private val rule by lazy {
        intent?.getStringExtra("AFTER_SALE_RULES")
    }

    private val tvFeeDesc by lazy {
        findViewById<TextView>(R.id.tvFeeDesc)
    }

    override fun bindLayout(): Int = R.layout.activity_delivery_fee_description

    override fun initView(activity: Activity) {
        setTitleText("配送费说明")
    }

    override fun initData(context: Context) {
        // A null or empty extra leaves the layout's own text in place rather than blanking it.
        if (!rule.isNullOrEmpty()) {
            tvFeeDesc?.text = rule
        }
    }
}
