/*
 * Returns whatever mEvaluateMImp.orderLimit yields for the map, suspending until that call
 * completes.
 */
package com.telrilor.mvp

import com.telrilor.library.commons.bean.base.BaseResponse

import java.util.HashMap

internal suspend fun InvoicePImp.orderLimitResult(map: HashMap<String, String>) : BaseResponse<String> {
    return mEvaluateMImp.orderLimit(map)
}
