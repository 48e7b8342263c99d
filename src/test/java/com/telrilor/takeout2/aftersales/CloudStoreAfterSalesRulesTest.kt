package com.telrilor.takeout2.aftersales

import com.telrilor.ShopServerRule
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.takeout2.AfterSalesApiService
import com.telrilor.takeout2.aftersales.bean.CalculateRequestBean
import com.telrilor.takeout2.aftersales.bean.ReturnProductRequest
import com.telrilor.takeout2.aftersales.bean.ReturnSoItemListBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the after-sales of a cloud-store order rest on, through the app's after-sales requests
 * against the shop-server stand-in: what may still be returned, the refund with or without the
 * delivery fee, one after-sale at a time, revoking.
 */
@RunWith(RobolectricTestRunner::class)
class CloudStoreAfterSalesRulesTest {

    @get:Rule
    val shopServer = ShopServerRule()

    private val api get() = OpenV2RetrofitManager.getApiService(AfterSalesApiService::class.java)

    private fun apply(vararg lines: Pair<String, Int>, reason: String = "11", type: Int = 1) = runBlocking {
        api.applyReturnProduct(ReturnProductRequest("CS20261201", null, reason, "", lines.map { ReturnSoItemListBean(it.first, it.second) }, type))
    }

    @Test
    fun theDeliveryFeeIsRefundedOnlyWhenEverythingGoesBack() = runBlocking {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD)
        val part = api.calculatereFundamount(CalculateRequestBean("CS20261201", mutableListOf(ReturnSoItemListBean("CSL1", 1)))).data!!
        assertEquals("12.8", part.proTotalAmount)
        assertEquals("0", part.deliveryFee)

        val all = api.calculatereFundamount(CalculateRequestBean("CS20261201", mutableListOf(ReturnSoItemListBean("CSL1", 2), ReturnSoItemListBean("CSL2", 1)))).data!!
        assertEquals("38.10", all.proTotalAmount)
        assertEquals("红富士苹果 1kg最多可退2件",
            api.calculatereFundamount(CalculateRequestBean("CS20261201", mutableListOf(ReturnSoItemListBean("CSL1", 3)))).message)
    }

    @Test
    fun oneAfterSaleAtATimeUntilItIsRevoked() = runBlocking {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD)
        assertEquals("请选择退货原因", apply("CSL1" to 1, reason = "99").message)
        val reverseNo = apply("CSL1" to 1, reason = "21", type = 2).data!!.orderAfterSalesId!!

        val product = api.orderTakingAfterSaleProduct("CS20261201").data!!
        assertFalse(product.reverse)
        assertEquals(2, product.productTotalCount)
        assertEquals("您有正在进行中的售后单~", apply("CSL2" to 1).message)

        val detail = api.ordertakingAfterSaleDetail(reverseNo).data!!
        assertEquals("商家处理中", detail.reverseStatus)
        assertTrue(detail.revoke)
        assertEquals("0", api.afterSaleCancel(hashMapOf("returnCode" to reverseNo)).code)
        assertEquals("已撤销", api.ordertakingAfterSaleDetail(reverseNo).data!!.reverseStatus)
        assertEquals("-1", api.afterSaleCancel(hashMapOf("returnCode" to reverseNo)).code)
        assertEquals(3, api.orderTakingAfterSaleProduct("CS20261201").data!!.productTotalCount)
    }
}
