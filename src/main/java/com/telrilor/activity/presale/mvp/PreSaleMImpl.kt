/*
 * Fetches one page of presale products from the activity API through the shared Retrofit manager.
 */
package com.telrilor.activity.presale.mvp

import com.telrilor.activity.ActivityApiService
import com.telrilor.activity.presale.bean.PreSaleProductBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.OpenV2RetrofitManager
import io.reactivex.Observable

class PreSaleMImpl : PreSaleM {

    override fun getPreSaleProduct(index: Int, pageSize: Int): Observable<BaseResponse<List<PreSaleProductBean>>> {
        // Both values are sent as strings, and index becomes the pageNum value unchanged.
        val map = hashMapOf(
            "pageNum" to index.toString(),
            "pageSize" to pageSize.toString()
        )
        return OpenV2RetrofitManager.getApiService(ActivityApiService::class.java).getPreSaleProduct(map)
    }
}
