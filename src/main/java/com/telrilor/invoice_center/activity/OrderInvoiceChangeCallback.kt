/*
 * A no-argument function object that, when invoked, passes the stored map to the activity
 * presenter's orderInvoiceChange.
 */
package com.telrilor.invoice_center.activity

import java.util.HashMap

internal class OrderInvoiceChangeCallback(
        private val activity: ChangeInvoiceActivity,
        private val supMap: HashMap<String, Any>
) : () -> Unit {

    override fun invoke() {
        activity.mPresenter.orderInvoiceChange(supMap)
    }
}
