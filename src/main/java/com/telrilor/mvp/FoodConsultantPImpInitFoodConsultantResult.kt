/*
 * Suspending wrapper that sends orderNo to mFoodConsultantMImp.initFoodConsultant and returns the
 * InitFoodConsultantBean response without inspecting it.
 */
package com.telrilor.mvp

import com.telrilor.foodConsultant.bean.InitFoodConsultantBean
import com.telrilor.library.commons.bean.base.BaseResponse

internal suspend fun FoodConsultantPImp.initFoodConsultantResult(orderNo: String): BaseResponse<InitFoodConsultantBean> {
    return mFoodConsultantMImp.initFoodConsultant(orderNo)
}
