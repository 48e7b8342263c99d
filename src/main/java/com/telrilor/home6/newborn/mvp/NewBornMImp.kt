/*
 * Implements the model contract by forwarding each call, with its arguments unchanged and in
 * order, to a Retrofit service obtained from OpenV2RetrofitManager.
 */
package com.telrilor.home6.newborn.mvp

import com.telrilor.home6.newborn.NewBornApiService
import com.telrilor.home6.newborn.bean.NewBornPordListBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.OpenV2RetrofitManager

class NewBornMImp: NewBorn.NewBornM {
    /**
     * Created on first request and reused by both calls.
     */
    private val apiService by lazy { OpenV2RetrofitManager.getApiService(NewBornApiService::class.java) }

    override suspend fun getNewBornQgsProdList(moduleCode: String, originType: Int, versionCode: String): BaseResponse<ArrayList<NewBornPordListBean>> {
        // Returns the raw response; the presenter checks its code.
        return apiService.getNewUserQgsProducts(moduleCode,originType,versionCode)
    }

    override suspend fun getNewBornWmProdList(storeCode: String, moduleCode: String, originType: Int, versionCode: String): BaseResponse<ArrayList<NewBornPordListBean>> {
        return apiService.getNewUserWmProducts(storeCode,moduleCode,originType,versionCode)
    }
}
