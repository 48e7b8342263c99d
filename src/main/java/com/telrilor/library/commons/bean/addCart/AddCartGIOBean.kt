/*
 * Carries the details of one item added to the cart. Every null argument becomes an empty string,
 * so each public field is non-null.
 */
package com.telrilor.library.commons.bean.addCart

import android.text.TextUtils
import com.telrilor.library.utils.StringUtils

class AddCartGIOBean(
    skuId: String?,
    smpId: String?,
    mpId: String?,
    skuCode: String?,
    productName: String?,
    sku_num: String?,
    original_price: String?,
    current_price: String?) {
    @JvmField var SKUID = skuId?:""
    @JvmField var smpId = smpId?:""
    @JvmField var mpId = mpId?:""
    @JvmField var skuCode = skuCode?:""
    @JvmField var productName = productName?:""
    @JvmField var sku_num = sku_num?:""
    /**
     * The price is passed to StringUtils.getDoubleForDouble only when it is not empty. A null or
     * empty price stays an empty string. current_price below follows the same rule.
     */
    @JvmField var original_price: String = if(!TextUtils.isEmpty(original_price))StringUtils.getDoubleForDouble(original_price) else ""
    @JvmField var current_price: String = if(!TextUtils.isEmpty(current_price))StringUtils.getDoubleForDouble(current_price) else ""
}
