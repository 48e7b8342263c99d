/*
 * Implements the pop home model by passing each call to the HomeFragmentApi service from
 * OpenV2RetrofitManager and returning that observable unchanged.
 */
package com.telrilor.home4.pop.popcategory

import com.telrilor.HomeFragmentApi
import com.telrilor.home5.bottom.bean.BottomData
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.pop.PopHomeBean
import com.telrilor.library.commons.bean.pop.StoreInfo
import com.telrilor.library.net.OpenV2RetrofitManager
import io.reactivex.Observable

class PopHomeCategoryM : PopHomeCategory.HomeCategoryM {

    override fun getPopHomeData(version: String?): Observable<BaseResponse<PopHomeBean>> =
        OpenV2RetrofitManager.getApiService(HomeFragmentApi::class.java).getPopHomeData(version)


    override fun getPopStoreInfo(origin: String?): Observable<BaseResponse<StoreInfo>> =
        OpenV2RetrofitManager.getApiService(HomeFragmentApi::class.java).getPopStoreInfo(origin)

    /**
     * Calls the service's getPopStoreRecommend with the same arguments in the same order.
     */
    override fun getPopRecommend(
        version: String,
        pageNum: Int,
        pageSize: Int,
        tabCode: String
    ): Observable<BaseResponse<BottomData>> {
        return OpenV2RetrofitManager.getApiService(HomeFragmentApi::class.java)
            .getPopStoreRecommend(version, pageNum, pageSize, tabCode)
    }//首页推荐列表接口
}
