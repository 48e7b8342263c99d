/*
 * Singleton factory producing a fresh CloudTitleAdapter, constructed with null, on each invoke.
 */
package com.telrilor.invoice_center.activity

import com.telrilor.invoice_center.adapter.CloudTitleAdapter

internal object ChangeInvoiceAdapterFactory : () -> CloudTitleAdapter {
    override fun invoke(): CloudTitleAdapter {
        return CloudTitleAdapter(null)
    }
}
