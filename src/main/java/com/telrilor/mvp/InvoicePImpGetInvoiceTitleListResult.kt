/*
 * Suspending extension on InvoicePImp that passes the map unchanged to
 * mEvaluateMImp.getInvoiceTitleList and returns its response untouched.
 */
package com.telrilor.mvp

import com.telrilor.invoice_center.bean.InvoiceTitleListBean
import com.telrilor.library.commons.bean.base.BaseResponse

import java.util.HashMap

internal suspend fun InvoicePImp.getInvoiceTitleListResult(map: HashMap<String, String>): BaseResponse<InvoiceTitleListBean> {
    return mEvaluateMImp.getInvoiceTitleList(map)
}
