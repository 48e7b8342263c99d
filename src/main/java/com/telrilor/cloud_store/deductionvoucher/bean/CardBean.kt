/*
 * Holds one deduction card for the list, with its use limits and the selection state that the
 * adapter changes in place.
 */
package com.telrilor.cloud_store.deductionvoucher.bean

data class CardBean (
    val availableNum: Int,
    val cardOrderNo: String?,
    val cardType: Int,//卡类型，为2时展示今日可用次数
    val cardTypeImg: String?,
    val discountCouponName: String?,
    val endTime: String?,
    val maxNumForUse: Int,
    val productCouponUrl: String?,
    var selectedNum: Int,
    var __currentNum: Int,//当前张卡选中的数量
    var __isSelect:Boolean//当前张卡是否选中
)
