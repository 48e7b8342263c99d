/*
 * Passes the nested map of string maps straight to mEvaluateMImp.orderAmtCount and returns its
 * response.
 */
package com.telrilor.mvp

import com.telrilor.library.commons.bean.base.BaseResponse

import java.util.HashMap

internal suspend fun InvoicePImp.orderAmtCountResult(map: HashMap<String, HashMap<String, String>>): BaseResponse<String> {
    return mEvaluateMImp.orderAmtCount(map)
}
