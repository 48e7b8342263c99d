/*
 * Defines the view, model and presenter contracts for three steps: loading a store's card list,
 * getting the amount the cards take off an order, and submitting the cards. The presenter takes
 * the same inputs as the model and calls it. It reports each outcome to the view as a success flag
 * plus data. getOrderCardsAmount also carries a count that the presenter hands back to the view
 * unchanged.
 */
package com.telrilor.cloud_store.deductionvoucher.mvp

import com.telrilor.cloud_store.deductionvoucher.bean.InitOrderBean
import com.telrilor.cloud_store.deductionvoucher.bean.ProductCardsBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter2
import com.telrilor.library.commons.mvp.BaseView

import io.reactivex.Observable

interface ProductDeductionVoucher {
    interface ProductDeductionVoucherV : BaseView {
        /**
         * 获取购物卡列表
         */
        fun setOrderCardsList(isSuccess: Boolean, dataList: ProductCardsBean?)

        /**
         * 获取购物卡减额度
         */
        fun setOrderCardsAmount(isSuccess: Boolean, amount: String?, count: Int)

        /**
         * 提交购物卡
         */
        fun setSubmitOrderCard(isSuccess: Boolean, cardResponseBean: String?)

    }

    /**
     * Each call returns an Observable of BaseResponse, which the presenter subscribes to.
     */
    interface ProductDeductionVoucherM : BaseModel {
        /**
         * 获取购物卡列表
         */
        fun getOrderCardsList(storeCode: String?): Observable<BaseResponse<ProductCardsBean>>

        /**
         * 获取购物卡减额度
         */
        fun getOrderCardsAmount(initOrderBean: InitOrderBean?): Observable<BaseResponse<String>>

        /**
         * 提交购物卡
         */
        fun submitOrderCard(initOrderBean: InitOrderBean?): Observable<BaseResponse<String>>

    }

    /**
     * Presenter methods return nothing; results reach the view only through the
     * ProductDeductionVoucherV callbacks.
     */
    abstract class ProductDeductionVoucherP : BasePresenter2() {
        /**
         * 获取购物卡列表
         */
        abstract fun getOrderCardsList(storeCode: String?)

        /**
         * 获取购物卡减额度
         */
        abstract fun getOrderCardsAmount(initOrderBean: InitOrderBean?, count: Int)

        /**
         * 提交购物卡
         */
        abstract fun submitOrderCard(initOrderBean: InitOrderBean?)

    }
}
