/*
 * Return reason and its id; selected is a var, so it can change in place.
 */
package com.telrilor.takeout2.aftersales.bean

data class AfterSaleReasonBean(
    val returnReason: String?,
    val returnReasonId: String?,
    var selected: Boolean
)
