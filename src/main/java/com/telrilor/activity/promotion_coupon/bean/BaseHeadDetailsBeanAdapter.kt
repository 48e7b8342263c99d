/*
 * Supplies the texts a details header shows: name, subtitle, body, dialog title and link label.
 */
package com.telrilor.activity.promotion_coupon.bean

interface BaseHeadDetailsBeanAdapter {
    fun getHeadName(): String?
    fun getHeadSubName(): String?
    fun getContent(): String?
    fun getDialogTitle(): String?
    fun getShowDetailsText(): String?

}
