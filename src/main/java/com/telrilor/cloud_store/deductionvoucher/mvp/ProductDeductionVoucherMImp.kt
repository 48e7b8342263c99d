/*
 * Model that forwards each request to the matching CloudStoreApiService call obtained from
 * OpenV2RetrofitManager. It adds no mapping, caching or error handling of its own.
 */
package com.telrilor.cloud_store.deductionvoucher.mvp

import com.telrilor.cloud_store.CloudStoreApiService
import com.telrilor.cloud_store.deductionvoucher.bean.InitOrderBean
import com.telrilor.cloud_store.deductionvoucher.bean.ProductCardsBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.OpenV2RetrofitManager

import io.reactivex.Observable

class ProductDeductionVoucherMImp : ProductDeductionVoucher.ProductDeductionVoucherM {
    /**
     * 提交购物卡
     */
    override fun submitOrderCard(initOrderBean: InitOrderBean?): Observable<BaseResponse<String>> {
        // getApiService is called anew on every request, and a null initOrderBean is forwarded
        // unchanged.
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService::class.java).submitOrderCard(initOrderBean)
    }

    /**
     * 获取购物卡减额度
     */
    override fun getOrderCardsAmount(initOrderBean: InitOrderBean?): Observable<BaseResponse<String>> {
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService::class.java).getOrderCardsAmount(initOrderBean)
    }

    /**
     * 获取购物卡列表
     */
    override fun getOrderCardsList(storeCode: String?): Observable<BaseResponse<ProductCardsBean>> {
        // storeCode may be null and is passed straight to the service.
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService::class.java).getOrderCardsList(storeCode)
    }
}
