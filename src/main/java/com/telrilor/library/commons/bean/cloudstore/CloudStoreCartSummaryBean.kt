/*
 * Holds the totals of a cloud-store cart. Amounts, discounts and fees are strings, item counts are
 * nullable ints, and the shipping rules reuse ShopCartBean.ShippingRulesBean.
 */
package com.telrilor.library.commons.bean.cloudstore

import com.telrilor.library.commons.bean.shopcart.ShopCartBean

data class CloudStoreCartSummaryBean(var amount: String? = null,
                                     var amountAll: String? = null,
                                     var beforeAmount: String? = null,
                                     var checkAndUncheckNum: Int? = 0,
                                     var discount: String? = null,
                                     var notIncludeFee: String? = null,
                                     var totalDeliveryFee: String? = null,
                                     var totalNum: Int? = 0,
                                     var vipDiscount: String? = null,
                                     var vipSavedAmount: String? = null,
                                     var shippingCmsPath: String? = null,
                                     val freeShippingRule: String? = null,//凑单规则
                                     var shippingRules: List<ShopCartBean.ShippingRulesBean>? = null) {

    /**
     * Lists the fields in declaration order. shippingRules prints through the list's own toString,
     * or as null.
     */
    override fun toString(): String {
        return "CloudStoreCartSummaryBean(amount=$amount, amountAll=$amountAll, beforeAmount=$beforeAmount, checkAndUncheckNum=$checkAndUncheckNum, discount=$discount, notIncludeFee=$notIncludeFee, totalDeliveryFee=$totalDeliveryFee, totalNum=$totalNum, vipDiscount=$vipDiscount, vipSavedAmount=$vipSavedAmount, shippingCmsPath=$shippingCmsPath, freeShippingRule=$freeShippingRule, shippingRules=$shippingRules)"
    }
}
