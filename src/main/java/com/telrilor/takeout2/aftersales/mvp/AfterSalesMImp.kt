/*
 * Implements the after-sales model by passing each call, with its arguments in the same order, to
 * AfterSalesApiService obtained from OpenV2RetrofitManager, and returning the BaseResponse
 * unchanged. Nothing is cached, checked or transformed here. Errors and suspension therefore come
 * straight from the service call.
 */
package com.telrilor.takeout2.aftersales.mvp

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.takeout2.AfterSalesApiService
import com.telrilor.takeout2.aftersales.bean.AfterSaleDetailBean
import com.telrilor.takeout2.aftersales.bean.AfterSaleReasonBean
import com.telrilor.takeout2.aftersales.bean.CalculateRequestBean
import com.telrilor.takeout2.aftersales.bean.DeliveryFeeBean
import com.telrilor.takeout2.aftersales.bean.FileUploadResultBean
import com.telrilor.takeout2.aftersales.bean.OrderTakingAfterSaleProductBean
import com.telrilor.takeout2.aftersales.bean.ReturnProductReSult
import com.telrilor.takeout2.aftersales.bean.ReturnProductRequest

import java.util.HashMap

import okhttp3.RequestBody

class AfterSalesMImp : AfterSales.AfterSalesM {

    /**
     * This is a getter, not a stored field: each access asks OpenV2RetrofitManager for the service
     * again, and whether that call reuses an instance depends on the manager.
     */
    private val mApiService: AfterSalesApiService
        get() = OpenV2RetrofitManager.getApiService(AfterSalesApiService::class.java)

    override suspend fun orderTakingAfterSaleProduct(orderNo: String): BaseResponse<OrderTakingAfterSaleProductBean> {
        return mApiService.orderTakingAfterSaleProduct(orderNo)
    }

    override suspend fun ordertakingAfterSaleDetail(reverseCode: String): BaseResponse<AfterSaleDetailBean> {
        return mApiService.ordertakingAfterSaleDetail(reverseCode)
    }

    override suspend fun orderTakingAfterSaleReason(
        orderNo: String,
        reverseType: Int
    ): BaseResponse<List<AfterSaleReasonBean>> {
        // reverseType is passed as the service's second argument, in the slot the model interface
        // names tradeType.
        return mApiService.orderTakingAfterSaleReason(orderNo, reverseType)
    }

    override suspend fun calculatereFundamount(calculateRequestBean: CalculateRequestBean): BaseResponse<DeliveryFeeBean> {
        return mApiService.calculatereFundamount(calculateRequestBean)
    }

    /**
     * 提交申请
     */
    override suspend fun applyReturnProduct(returnProductRequest: ReturnProductRequest): BaseResponse<ReturnProductReSult> {
        // The whole request object is sent as given, so the caller must build it completely before
        // this call.
        return mApiService.applyReturnProduct(returnProductRequest)
    }

    /**
     * 取消申请
     */
    override suspend fun afterSaleCancel(map: HashMap<String, String>): BaseResponse<String> {
        // The map is sent without changes, so any missing cancel parameter has to be added by the
        // caller.
        return mApiService.afterSaleCancel(map)
    }

    /**
     * 获取文件上传凭证
     */
    override suspend fun aftersaleAuthcode(): BaseResponse<String> {
        // Returns the string that fileUpload later expects as its authCode argument.
        return mApiService.aftersaleAuthcode()
    }

    /**
     * 凭证文件上传
     */
    override suspend fun fileUpload(
        url: String,
        authCode: String,
        fileName: String,
        body: RequestBody
    ): BaseResponse<FileUploadResultBean> {
        // The url, authCode, fileName and body are passed by position, so their order must match
        // the parameters of the service method.
        return mApiService.fileUpload(url, authCode, fileName, body)
    }
}
