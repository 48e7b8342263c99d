/*
 * Presenter that subscribes to each model request through rxManager and turns the BaseResponse
 * into one view callback per outcome. A response counts as successful only when it is non-null and
 * its code is the string "0". Otherwise the response message is shown as a toast and the view gets
 * a failure flag. Network errors reach onNetError after the base listener's own handling and also
 * end in a failure callback.
 */
package com.telrilor.cloud_store.deductionvoucher.mvp

import com.telrilor.cloud_store.deductionvoucher.bean.InitOrderBean
import com.telrilor.cloud_store.deductionvoucher.bean.ProductCardsBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.ToastLibUtils

class ProductDeductionVoucherPImp : ProductDeductionVoucher.ProductDeductionVoucherP() {
    /**
     * With lazy, getView runs once, on the first callback that reads this, and its result is
     * reused for every later one.
     */
    private val mProductDeductionVoucherV by lazy { getView(ProductDeductionVoucher.ProductDeductionVoucherV::class.java) }

    /**
     * 提交购物卡
     */
    override fun submitOrderCard(initOrderBean: InitOrderBean?) {
        // If getModel gives null, the ?. hands a null Observable to addObserver.
        rxManager.addObserver(getModel(ProductDeductionVoucherMImp::class.java)?.submitOrderCard(initOrderBean), object :
                RxObservableListener<BaseResponse<String>>(mView) {
            override fun onNext(result: BaseResponse<String>?) {
                super.onNext(result)
                try {
                    // Success here does not check data, so the view may get true with a null
                    // string.
                    if (result != null && "0" == result.code) {
                        mProductDeductionVoucherV.setSubmitOrderCard(true, result.data)
                    } else {
                        ToastLibUtils.show(result?.getAllMessage())
                        mProductDeductionVoucherV.setSubmitOrderCard(false, null)
                    }
                } catch (e: Exception) {
                    // Exceptions thrown inside a view callback are printed and stop here, so they
                    // never reach onNetError.
                    e.printStackTrace()
                }
            }


            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                mProductDeductionVoucherV.setSubmitOrderCard(false, null)

            }


        })
    }

    /**
     * 获取购物卡减额度
     */
    override fun getOrderCardsAmount(initOrderBean: InitOrderBean?, count: Int) {
        rxManager.addObserver(getModel(ProductDeductionVoucherMImp::class.java)?.getOrderCardsAmount(initOrderBean), object :
                RxObservableListener<BaseResponse<String>>(mView) {
            override fun onNext(result: BaseResponse<String>?) {
                super.onNext(result)
                try {
                    // Unlike the other two calls, success here also requires non-null data.
                    if (result != null && "0" == result.code && result.data != null) {
                        mProductDeductionVoucherV.setOrderCardsAmount(true, result.data, count)
                    } else {
                        ToastLibUtils.show(result?.getAllMessage())
                        // Failure reports the amount as "0" rather than null; count is echoed back
                        // unchanged in every branch.
                        mProductDeductionVoucherV.setOrderCardsAmount(false, "0", count)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                // A network failure reports the same "0" amount as a failed response.
                mProductDeductionVoucherV.setOrderCardsAmount(false, "0", count)

            }


        })
    }

    /**
     * 获取购物卡列表
     */
    override fun getOrderCardsList(storeCode: String?) {
        rxManager.addObserver(getModel(ProductDeductionVoucherMImp::class.java)?.getOrderCardsList(storeCode), object :
                RxObservableListener<BaseResponse<ProductCardsBean>>(mView) {
            override fun onNext(result: BaseResponse<ProductCardsBean>?) {
                super.onNext(result)
                try {
                    // setOrderCardsList can receive true with null data, and
                    // ProductCardsBean.cards may itself be null.
                    if (result != null && "0" == result.code) {
                        mProductDeductionVoucherV.setOrderCardsList(true, result.data)
                    } else {
                        ToastLibUtils.show(result?.getAllMessage())
                        mProductDeductionVoucherV.setOrderCardsList(false, null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                // Network errors give the view the same false/null pair as a failed response.
                mProductDeductionVoucherV.setOrderCardsList(false, null)

            }


        })
    }
}
