/*
 * Holds one selectable after-sales reason: text, key and selection flag.
 */
package com.telrilor.order2.cancel.bean

data class OrderAfterSalesItem(
        val value: String? = null,
        val key: Int? = null,
        var isSelect: Boolean = false
)
