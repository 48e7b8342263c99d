/*
 * Declares the data source for the presale product list, returned as an RxJava Observable of a
 * wrapped response.
 */
package com.telrilor.activity.presale.mvp

import com.telrilor.activity.presale.bean.PreSaleProductBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.mvp.BaseModel
import io.reactivex.Observable

interface PreSaleM : BaseModel {

    /**
     * Callers that omit pageSize get 20 per page.
     */
    fun getPreSaleProduct(index: Int, pageSize: Int = 20): Observable<BaseResponse<List<PreSaleProductBean>>>
}
