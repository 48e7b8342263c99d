/*
 * Calls mEvaluateMImp.orderInvoiceChange with the same mixed-value map and returns its response as
 * is.
 */
package com.telrilor.mvp

import com.telrilor.library.commons.bean.base.BaseResponse

import java.util.HashMap

internal suspend fun InvoicePImp.orderInvoiceChangeResult(map : HashMap<String, Any>) : BaseResponse<String> {
    return mEvaluateMImp.orderInvoiceChange(map)
}
