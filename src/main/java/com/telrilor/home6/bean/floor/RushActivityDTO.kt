/*
 * Holds one rush-sale floor entry: display texts, icon and image URLs, prices, a route, an
 * optional MarketingActivityDTO and start, end and current timestamps.
 */
package com.telrilor.home6.bean.floor

/**
 * All fields default to null except contextType, which defaults to 1, and localSystemTime, which
 * takes the device clock in milliseconds when an instance is built; copy() keeps the stored value.
 */
data class RushActivityDTO(
        val promotionPrice: String? = null,
        val marketingActivity: MarketingActivityDTO? = null,
        val contextType: Int? = 1,
        val title: String? = null,

        val currentTime: Long? = null,
        val flashIcon: String? = null,
        val downIcon: String? = null,
        val picUrl: String? = null,
        val routeUrl: String? = null,
        val lightIcon: String? = null,
        val price: String? = null,
        val priceBg: String? = null,
        val flashDesc: String? = null,
        val flashPriceDesc: String? = null,
        val startTime: Long? = null,
        val endTime: Long? = null,
        val localSystemTime: Long = System.currentTimeMillis(),
        val priceWord: String? = null //价格单位
)
