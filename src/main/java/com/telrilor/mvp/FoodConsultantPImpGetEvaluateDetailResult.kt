/*
 * Suspending pass-through that hands id to mFoodConsultantMImp.getEvaluateDetail and returns the
 * EvaluateHomePageBean response unchanged.
 */
package com.telrilor.mvp

import com.telrilor.foodConsultant.bean.EvaluateHomePageBean
import com.telrilor.library.commons.bean.base.BaseResponse

internal suspend fun FoodConsultantPImp.getEvaluateDetailResult(id: String): BaseResponse<EvaluateHomePageBean> {
    return mFoodConsultantMImp.getEvaluateDetail(id)
}
