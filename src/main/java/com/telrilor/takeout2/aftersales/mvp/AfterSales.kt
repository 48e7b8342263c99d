/*
 * Declares the model, view and presenter contracts for after-sales work: loading the products of
 * an order, a return's detail and its reasons, calculating a refund, applying for and cancelling a
 * return, and getting an upload code and uploading files. The model exposes suspend functions that
 * return a BaseResponse. The presenter extends BasePresenter3 typed on this view and model. Each
 * view callback receives a result together with a success flag.
 */
package com.telrilor.takeout2.aftersales.mvp

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter3
import com.telrilor.library.commons.mvp.BaseView
import com.telrilor.takeout2.aftersales.bean.AfterSaleDetailBean
import com.telrilor.takeout2.aftersales.bean.AfterSaleReasonBean
import com.telrilor.takeout2.aftersales.bean.CalculateRequestBean
import com.telrilor.takeout2.aftersales.bean.DeliveryFeeBean
import com.telrilor.takeout2.aftersales.bean.FileUploadResultBean
import com.telrilor.takeout2.aftersales.bean.OrderTakingAfterSaleProductBean
import com.telrilor.takeout2.aftersales.bean.ReturnProductReSult
import com.telrilor.takeout2.aftersales.bean.ReturnProductRequest
import com.telrilor.takeout2.aftersales.bean.ReturnSoItemListBean

import java.util.HashMap

import okhttp3.RequestBody

interface AfterSales {
    interface AfterSalesM :
        BaseModel {
        suspend fun orderTakingAfterSaleProduct(orderNo: String): BaseResponse<OrderTakingAfterSaleProductBean>
        suspend fun ordertakingAfterSaleDetail(reverseCode: String): BaseResponse<AfterSaleDetailBean>
        /**
         * tradeType here is the same value that the presenter and AfterSalesMImp call reverseType.
         */
        suspend fun orderTakingAfterSaleReason(
            orderNo: String,
            tradeType: Int
        ): BaseResponse<List<AfterSaleReasonBean>>

        suspend fun calculatereFundamount(calculateRequestBean: CalculateRequestBean): BaseResponse<DeliveryFeeBean>
        suspend fun applyReturnProduct(returnProductRequest: ReturnProductRequest): BaseResponse<ReturnProductReSult>
        /**
         * Cancellation takes a raw string map, so the caller chooses every key and value that is
         * sent.
         */
        suspend fun afterSaleCancel(
            map: HashMap<String, String>
        ): BaseResponse<String>

        //获取上传凭证地址
        suspend fun aftersaleAuthcode(): BaseResponse<String>

        //上传图片
        suspend fun fileUpload(
            url: String,
            authCode: String,
            fileName: String,
            body: RequestBody
        ): BaseResponse<FileUploadResultBean>
    }

    /**
     * Every callback has an empty default body, so an implementing screen overrides only the
     * results it shows.
     */
    interface AfterSalesV :
        BaseView {
        /**
         * The success flag separates a failed request from a real result; a screen reading the
         * bean should check it first.
         */
        fun showOrderTakingAfterSaleProduct(
            orderTakingAfterSaleProductBean: OrderTakingAfterSaleProductBean?,
            success: Boolean
        ) {
        }

        fun showOrdertakingAfterSaleDetail(
            authcodeBean: AfterSaleDetailBean?,
            success: Boolean
        ) {

        }

        fun showOrderTakingAfterSaleReason(
            orderTakingAfterSaleProductBean: List<AfterSaleReasonBean>?,
            success: Boolean
        ) {
        }

        fun showCalculatereFundamount(deliveryFeeBean: DeliveryFeeBean?, success: Boolean) {
        }

        fun showApplyReturnProduct(authcodeBean: ReturnProductReSult?, success: Boolean) {
        }

        fun showAfterSaleCancel(authcodeBean: String?, success: Boolean) {
        }
    }

    /**
     * Abstract presenter whose methods start the model requests; they return Unit, and results
     * reach the screen only through the view's callbacks.
     */
    abstract class AfterSalesP : BasePresenter3() {

        abstract fun orderTakingAfterSaleProduct(orderNo: String)
        abstract fun ordertakingAfterSaleDetail(reverseCode: String)
        abstract fun orderTakingAfterSaleReason(orderNo: String, reverseType: Int)
        abstract fun calculatereFundamount(calculateRequestBean: CalculateRequestBean)
        /**
         * Unlike the model's applyReturnProduct, which takes a single ReturnProductRequest, this
         * method receives the order code, picture URLs, reason id, remark, item list and type as
         * separate arguments.
         */
        abstract fun applyReturnProduct(
            orderCode: String,
            picUrlList: List<String>?,
            returnReasonId: String, returnRemark: String?, returnSoItemList: List<ReturnSoItemListBean>, type: Int
        )

        abstract fun afterSaleCancel(
            map: HashMap<String, String>,
        )
    }
}
