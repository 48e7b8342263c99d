/*
 * Carries one promotion's display fields, all nullable and defaulting to null, and exposes them
 * through BaseHeadDetailsBeanAdapter so a shared head-and-details view can show it without knowing
 * this class.
 */
package com.telrilor.activity.promotion_coupon.bean

data class PromotionDetailsBean(
        val iconText: String? = null,//活动标签名称,展示在前端商品右上角标签
        val promotionType: Int? = null,//子类活动类型
        val individualLimitNum: Int? = null,//单人限用次数 n 单人最多能参与活动次数
        val activityName: String? = null,//活动名称
        val description: String? = null,//活动描述
        val promotionId: Long? =  null,//活动编码
        val totalLimitNum: Int? = null,//参与活动总次数限制 n 活动最多能参与次数，0位不限制
        val isJumpPage: Int? = null,//是否跳转页面：1跳转 2不跳转 校验是否可以跳转到活动主会场
        val startTime: String? = null,//活动开始时间
        val endTime: String? = null,//活动结束时间
        val iconUrl: String? = null,//标签icon,展示在前端商品右上角标签
        val contentType: Int? = null,//促销内容类型
        val frontPromotionType: Int? = null,//前端活动类型
) : BaseHeadDetailsBeanAdapter {
        /**
         * Head name and dialog title both read iconText, so one tag text appears in both places,
         * and both are null when it is.
         */
        override fun getHeadName(): String? {
                return iconText
        }
        override fun getHeadSubName(): String? {
                return activityName
        }

        override fun getContent(): String? {
                return description
        }

        override fun getDialogTitle(): String? {
                return iconText
        }

        /**
         * Unlike the other getters this ignores the fields and never returns null; it always gives
         * the same label.
         */
        override fun getShowDetailsText(): String {
                return "活动说明"
        }
}
