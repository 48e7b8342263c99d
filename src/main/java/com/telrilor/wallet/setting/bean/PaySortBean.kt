/*
 * Immutable value pairing a payment option's id, logo and name.
 */
package com.telrilor.wallet.setting.bean

data class PaySortBean(val id: Int, val logo: String, val name: String)
