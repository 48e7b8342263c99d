/*
 * Passes dimensionCode and score unchanged to mFoodConsultantMImp.getLabelList and returns its
 * BaseResponse wrapping an ArrayList of LabelListBean.
 */
package com.telrilor.mvp

import com.telrilor.foodConsultant.bean.LabelListBean
import com.telrilor.library.commons.bean.base.BaseResponse

import java.util.ArrayList

internal suspend fun FoodConsultantPImp.getLabelListResult(dimensionCode:String,score:Float): BaseResponse<ArrayList<LabelListBean>> {
    return mFoodConsultantMImp.getLabelList(dimensionCode,score)
}
