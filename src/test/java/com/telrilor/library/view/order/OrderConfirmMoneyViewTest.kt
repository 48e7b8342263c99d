package com.telrilor.library.view.order

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.telrilor.library.R
import com.telrilor.library.adapter.ProductDiscountAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The order's money summary: coupon states, the discount details it folds, and its shipping rules. */
@RunWith(RobolectricTestRunner::class)
class OrderConfirmMoneyViewTest {

    @Test
    fun couponsDiscountsAndTheShippingRulesShowAsTheOrderSays() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = OrderConfirmMoneyView(activity)
        view.bindData(
            OrderConfirmMoneyView.PriceInfo(
                goodsAmount = "100.00",
                totalDiscount = "20.00",
                discountList = listOf(ProductDiscountAdapter.DiscountItem("满减", "-¥20.00")),
                couponAvailable = 2,
                totalSave = "20.00",
                totalPrice = "80.00"
            )
        )

        val coupon = view.findViewById<CouponStatusView>(R.id.tv_coupon_value)
        assertEquals(CouponStatusView.STATUS_AVAILABLE_COUPONS, coupon.getStatusType())
        assertEquals("2张可用", coupon.findViewById<TextView>(R.id.tv_status).text.toString())
        val details = view.findViewById<View>(R.id.rv_discount_details)
        assertEquals(View.VISIBLE, details.visibility)
        view.findViewById<View>(R.id.tv_total_discount).performClick()
        assertEquals(View.GONE, details.visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_total_save).visibility)

        view.bindData(OrderConfirmMoneyView.PriceInfo(couponAvailable = 0, totalSave = "0"))
        assertEquals(CouponStatusView.STATUS_NO_COUPON, coupon.getStatusType())
        assertEquals(View.GONE, view.findViewById<View>(R.id.tv_total_save).visibility)

        view.findViewById<View>(R.id.iv_shipping_fee_rule).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(R.id.tv_shipping_rules).text.startsWith("购物满99元免15kg运费"))
    }
}
