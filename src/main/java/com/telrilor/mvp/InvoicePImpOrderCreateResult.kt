/*
 * Hands the map of mixed values to mEvaluateMImp.orderCreate and returns its response unchanged.
 */
package com.telrilor.mvp

import com.telrilor.library.commons.bean.base.BaseResponse

import java.util.HashMap

internal suspend fun InvoicePImp.orderCreateResult(map: HashMap<String, Any>) : BaseResponse<String> {
    return mEvaluateMImp.orderCreate(map)
}
