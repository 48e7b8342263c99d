/*
 * Callback fired with the index of the day row that becomes highlighted.
 */
package com.telrilor.cloud_store.confirm_order.dialogs

interface OnDaySelectedListener {
    fun onSelectedDay(position: Int)
}
