/*
 * Forwards the map to mEvaluateMImp.modifyInvoiceTitle and returns its response, with no checks or
 * changes here.
 */
package com.telrilor.mvp

import com.telrilor.library.commons.bean.base.BaseResponse

import java.util.HashMap

internal suspend fun InvoicePImp.modifyInvoiceTitleResult(map : HashMap<String, String>) : BaseResponse<String> {
    return mEvaluateMImp.modifyInvoiceTitle(map)
}
