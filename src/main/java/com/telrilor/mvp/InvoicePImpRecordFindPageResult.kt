/*
 * Passes the map to mEvaluateMImp.recordFindPage and returns its response of InvoiceRecordBean
 * without touching it.
 */
package com.telrilor.mvp

import com.telrilor.invoice_center.bean.InvoiceRecordBean
import com.telrilor.library.commons.bean.base.BaseResponse

import java.util.HashMap

internal suspend fun InvoicePImp.recordFindPageResult(map: HashMap<String, String>) : BaseResponse<InvoiceRecordBean> {
    return mEvaluateMImp.recordFindPage(map)
}
