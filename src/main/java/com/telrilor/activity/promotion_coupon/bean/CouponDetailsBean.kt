/*
 * Maps a coupon onto the shared header contract: its discount text serves as both heading and
 * dialog title, and its end-time string as subtitle.
 */
package com.telrilor.activity.promotion_coupon.bean

data class CouponDetailsBean(
    val couponEndTime: String? = null,
    val couponDisCountDesc: String? = null,
    val couponDesc: String? = null,
    val encryptCouponId: String? = null,
    val couponEndTimeStr: String?
):BaseHeadDetailsBeanAdapter{
    override fun getHeadName() =couponDisCountDesc

    override fun getHeadSubName()=couponEndTimeStr

    override fun getContent() =couponDesc

    override fun getDialogTitle()=couponDisCountDesc

    /**
     * The link label is a constant, while every other getter returns a constructor field.
     */
    override fun getShowDetailsText() ="券说明"
}
