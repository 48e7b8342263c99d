/*
 * Gets the ConsultantBean response for empNo by delegating to
 * mFoodConsultantMImp.getConsultantDetail, suspending until that call returns.
 */
package com.telrilor.mvp

import com.telrilor.foodConsultant.bean.ConsultantBean
import com.telrilor.library.commons.bean.base.BaseResponse

internal suspend fun FoodConsultantPImp.getConsultantDetailResult(empNo: String): BaseResponse<ConsultantBean> {
    return mFoodConsultantMImp.getConsultantDetail(empNo)
}
