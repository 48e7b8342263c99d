/*
 * Forwards the map to mEvaluateMImp.sendEmail and returns the response it gives, unchanged.
 */
package com.telrilor.mvp

import com.telrilor.library.commons.bean.base.BaseResponse

import java.util.HashMap

internal suspend fun InvoicePImp.sendEmailResult(map: HashMap<String, String>): BaseResponse<String> {
    return mEvaluateMImp.sendEmail(map)
}
