/*
 * Calls mEvaluateMImp.queryCloudTitle with the map and returns its response, whose data is a list
 * of CloudTitleBean.
 */
package com.telrilor.mvp

import com.telrilor.invoice_center.bean.CloudTitleBean
import com.telrilor.library.commons.bean.base.BaseResponse

import java.util.HashMap

internal suspend fun InvoicePImp.queryCloudTitleResult(map: HashMap<String, String>): BaseResponse<List<CloudTitleBean>> {
    return mEvaluateMImp.queryCloudTitle(map)
}
