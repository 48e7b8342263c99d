/*
 * Wraps one evaluation update as a suspending block run in a coroutine scope and passes the update
 * call's response straight back.
 */
package com.telrilor.mvp

import com.telrilor.foodConsultant.bean.FoodConsultantRequest
import com.telrilor.library.commons.bean.base.BaseResponse
import kotlinx.coroutines.CoroutineScope

internal class UpdateEvaluateResult(
    private val imp: FoodConsultantPImp,
    private val id: String,
    private val request: FoodConsultantRequest
) :
    suspend (CoroutineScope) -> BaseResponse<Int> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<Int> {
        // The scope argument is unused; the result depends only on id and request.
        return imp.mFoodConsultantMImp.updateEvaluate(id, request)
    }

}
