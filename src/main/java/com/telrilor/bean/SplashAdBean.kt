/*
 * The boot-screen advert: its picture, how many seconds it stays, where a tap leads (none means
 * not clickable) and its name for tracking.
 */
package com.telrilor.bean

data class SplashAdBean(
    val name: String? = null,
    val imageUrl: String? = null,
    val linkUrl: String? = null,
    val showSecond: Int = 3
)
