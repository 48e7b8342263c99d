/*
 * Does the same paging pass-through as getEvaluateHomePageResult but sends it to
 * mFoodConsultantMImp.getEvaluatePage, and returns the same EvaluateHomeListPageBean response
 * type.
 */
package com.telrilor.mvp

import com.telrilor.foodConsultant.bean.EvaluateHomeListPageBean
import com.telrilor.library.commons.bean.base.BaseResponse

internal suspend fun FoodConsultantPImp.getEvaluatePageResult(
    empNo: String,
    pageNum: String,
    pageSize: String
): BaseResponse<EvaluateHomeListPageBean> {
    return mFoodConsultantMImp.getEvaluatePage(empNo, pageNum, pageSize)
}
