/*
 * Wraps a mutable, non-null list of love-value records.
 */
package com.telrilor.user.loveaccount.bean

data class AssistanceLoveValueBean(
    var list: MutableList<AssistanceLoveValueList>
)
