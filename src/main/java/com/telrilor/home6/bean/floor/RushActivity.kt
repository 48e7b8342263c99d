/*
 * Holds one timed promotion entry with prices, icons, images, routes and start, end and current
 * times, all nullable except localSystemTime.
 */
package com.telrilor.home6.bean.floor

/**
 * localSystemTime takes the device clock in epoch milliseconds when each instance is built,
 * separately from the supplied currentTime.
 */
class RushActivity(
        val promotionPrice: String? = null,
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
        val priceWord: String? = null,
        val image: String? = null,
        val route: String? = null
)
