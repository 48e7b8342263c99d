/*
 * Holds the data for a new-user coupon popup. The outer class is only a namespace.
 * NewUserCouponBean_2 carries the popup flag, the list of coupons, and one picture and one link
 * per channel. Both nested types are Parcelable through @Parcelize, so they can travel in an
 * Intent or a Bundle.
 */
package com.telrilor.home6.bean.coupon

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

class NewUserCouponBean {

    /**
     * couponDTOList defaults to a new empty list, but it is nullable and a var, so callers must
     * still check for null.
     */
    @Parcelize
    data class NewUserCouponBean_2(
        val popConfig: Int?,  //螺栓壳：0-不弹窗，1- 弹窗。
        var couponDTOList : MutableList<CouponDTO>? = ArrayList(),
        val appPopPic: String?, //APP螺栓壳弹窗图片
        val wxPopPic : String?, //微信弹窗图片
        val h5PopPic : String?, //H5弹窗图片
        val alipayPopPic : String?,   //支付宝弹窗图片
        val appLinkUrl: String?, //App 点击跳转链接
        val wxLinkUrl: String?,    //微信点击跳转链接
        val h5LinkUrl: String?,     //H5 点击跳转链接
        val alipayLinkUrl: String?     //支付宝 点击跳转链接
    ):Parcelable

    /**
     * Amounts and the expiry time are plain strings, so they must be parsed before any arithmetic
     * or comparison.
     */
    @Parcelize
    data class CouponDTO(
        val spendAmountStr: String?,
        val couponName: String?,
        val discountType: Int?,
        val minSpendAmount: String?,
        val couponDisCount: String?,
        val useRangeSubtitle: String?,
        val validToTime: String?
    ):Parcelable

}
