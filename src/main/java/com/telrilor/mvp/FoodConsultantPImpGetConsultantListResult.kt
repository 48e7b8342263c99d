/*
 * Passes the query map as it is to mFoodConsultantMImp.getConsultantList and returns its
 * BaseResponse, with no copying or checking of the map here.
 */
package com.telrilor.mvp

import com.telrilor.foodConsultant.bean.ConsultantListBean
import com.telrilor.library.commons.bean.base.BaseResponse

import java.util.HashMap

internal suspend fun FoodConsultantPImp.getConsultantListResult(map: HashMap<String, String>): BaseResponse<ConsultantListBean> {
    return mFoodConsultantMImp.getConsultantList(map)
}
