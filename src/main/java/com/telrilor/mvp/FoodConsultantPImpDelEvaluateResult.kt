/*
 * Forwards the id to mFoodConsultantMImp.delEvaluate and returns its response untouched, so it
 * must run in a coroutine.
 */
package com.telrilor.mvp

import com.telrilor.library.commons.bean.base.BaseResponse

internal suspend fun FoodConsultantPImp.delEvaluateResult(id: String): BaseResponse<String> {
    return mFoodConsultantMImp.delEvaluate(id)
}
