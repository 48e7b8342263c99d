/*
 * Forwards empNo, pageNum and pageSize in the same order to
 * mFoodConsultantMImp.getEvaluateHomePage; the paging values stay strings, so no numeric checking
 * happens here.
 */
package com.telrilor.mvp

import com.telrilor.foodConsultant.bean.EvaluateHomeListPageBean
import com.telrilor.library.commons.bean.base.BaseResponse

internal suspend fun FoodConsultantPImp.getEvaluateHomePageResult(
    empNo: String,
    pageNum: String,
    pageSize: String
): BaseResponse<EvaluateHomeListPageBean> {
    return mFoodConsultantMImp.getEvaluateHomePage(empNo, pageNum, pageSize)
}
