/*
 * Suspending extension on FoodConsultantPImp that passes the request straight to
 * mFoodConsultantMImp.FoodConsultantSubmit and returns its BaseResponse unchanged.
 */
package com.telrilor.mvp

import com.telrilor.foodConsultant.bean.FoodConsultantRequest
import com.telrilor.library.commons.bean.base.BaseResponse

internal suspend fun FoodConsultantPImp.foodConsultantSubmitResult(request: FoodConsultantRequest): BaseResponse<Int> {
    return mFoodConsultantMImp.FoodConsultantSubmit(request)
}
