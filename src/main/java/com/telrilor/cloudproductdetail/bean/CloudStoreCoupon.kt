/*
 * Holds one store coupon as an immutable value; most properties are nullable and default to null,
 * so any subset can be set, while showStatus, discountType and minSpendAmount default to zero.
 */
package com.telrilor.cloudproductdetail.bean

/**
 * As a data class, equals, hashCode, toString and copy use every listed property.
 */
data class CloudStoreCoupon(

    val couponName:String? = null,

    val routeFlag:Int? = null,

    val encryptionBatchId:String? = null,

    val showStatusDesc:String? = null,

    val spendAmountStr:String? = null,

    val showStatus:Int = 0,

    val sort:Int? = null,

    val userDayOverFlg:Int? = null,

    val couponDiscountTextPrefix:String? = null,

    val couponDiscount:String? = null,

    val routeUrl:String? = null,

    val useRangeStr:String? = null,

    val couponBatchId:Int? = null,

    val couponDescExpand:Int? = null,

    val couponLabel:String? = null,

    val useRange:Int? = null,

    val couponDiscountTextSuffix:String? = null,

    val userOverFlg:Int? = null,

    val couponDesc:String? = null,

    val userDraw:Int? = null,

    val couponPlanId:Int? = null,

    val discountType:Int = 0,

    val minSpendAmount:Double = 0.0,

    val overFlg:Int? = null,

    val tagUrl:String? = null,
)
