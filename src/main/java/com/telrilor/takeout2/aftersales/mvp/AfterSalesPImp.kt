/*
 * Turns after-sales requests from the screen into model calls and hands each result back to the
 * view. Every method follows one pattern. It launches a coroutine whose handler reports a null,
 * failed result on error, then awaits one model call. On code "0" it casts the data to the type
 * the view expects and reports success. Any other code shows the server message as a toast and
 * reports failure. applyReturnProduct is the only multi-step flow: each local picture needs an
 * auth code and then an upload, and the return request is sent only after every uploaded URL has
 * been collected.
 */
package com.telrilor.takeout2.aftersales.mvp

import com.telrilor.library.commons.constants.ApiUrl
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysisAwait
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.takeout2.aftersales.bean.AfterSaleDetailBean
import com.telrilor.takeout2.aftersales.bean.AfterSaleReasonBean
import com.telrilor.takeout2.aftersales.bean.CalculateRequestBean
import com.telrilor.takeout2.aftersales.bean.DeliveryFeeBean
import com.telrilor.takeout2.aftersales.bean.FileUploadResultBean
import com.telrilor.takeout2.aftersales.bean.OrderTakingAfterSaleProductBean
import com.telrilor.takeout2.aftersales.bean.ReturnProductReSult
import com.telrilor.takeout2.aftersales.bean.ReturnProductRequest
import com.telrilor.takeout2.aftersales.bean.ReturnSoItemListBean
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Presenter whose view and model come from getView and getModel of its base class.
 */
class AfterSalesPImp : AfterSales.AfterSalesP() {

    /**
     * Resolved lazily, so the view lookup happens only when a result is first delivered.
     */
    private val mViewBack: AfterSales.AfterSalesV by lazy {
        getView(AfterSales.AfterSalesV::class.java)
    }
    /**
     * Same lazy lookup, for the model that performs every network call here.
     */
    private val mLoveAccountMImp: AfterSalesMImp by lazy {
        getModel(AfterSalesMImp::class.java)
    }

    /**
     * Loads one after-sales record by its reverse code; the view receives either the bean with
     * true or null with false.
     */
    override fun ordertakingAfterSaleDetail(reverseCode: String) {
        launch(GlobalNetErrorHandler(block = { mViewBack.showOrdertakingAfterSaleDetail(null, false) })) {
            val result = async { mLoveAccountMImp.ordertakingAfterSaleDetail(reverseCode) }.analysisAwait()
            if (result.code == "0") {
                mViewBack.showOrdertakingAfterSaleDetail(result.data as AfterSaleDetailBean, true)
            } else {
                ToastLibUtils.show(result.getAllMessage())
                mViewBack.showOrdertakingAfterSaleDetail(null, false)
            }
        }
    }

    override fun orderTakingAfterSaleProduct(orderNo: String) {
        launch(GlobalNetErrorHandler(block = { mViewBack.showOrderTakingAfterSaleProduct(null, false) })) {
            val result = async { mLoveAccountMImp.orderTakingAfterSaleProduct(orderNo) }.analysisAwait()

            if (result.code == "0") {
                mViewBack.showOrderTakingAfterSaleProduct(result.data as OrderTakingAfterSaleProductBean, true)
            } else {
                ToastLibUtils.show(result.getAllMessage())
                mViewBack.showOrderTakingAfterSaleProduct(null, false)
            }
        }
    }

    /**
     * The reason list depends on both the order and reverseType; the data is cast unchecked to
     * List<AfterSaleReasonBean>.
     */
    override fun orderTakingAfterSaleReason(orderNo: String, reverseType: Int) {
        launch(GlobalNetErrorHandler(block = { mViewBack.showOrderTakingAfterSaleReason(null, false) })) {
            val result = async { mLoveAccountMImp.orderTakingAfterSaleReason(orderNo, reverseType) }.analysisAwait()

            if (result.code == "0") {
                mViewBack.showOrderTakingAfterSaleReason(result.data as List<AfterSaleReasonBean>, true)
            } else {
                ToastLibUtils.show(result.getAllMessage())
                mViewBack.showOrderTakingAfterSaleReason(null, false)
            }
        }
    }

    /**
     * Asks the server to compute the refund for the request bean; the result is read as a
     * DeliveryFeeBean.
     */
    override fun calculatereFundamount(calculateRequestBean: CalculateRequestBean) {
        launch(GlobalNetErrorHandler(block = { mViewBack.showCalculatereFundamount(null, false) })) {
            val result = async { mLoveAccountMImp.calculatereFundamount(calculateRequestBean) }.analysisAwait()

            if (result.code == "0") {
                mViewBack.showCalculatereFundamount(result.data as DeliveryFeeBean, true)
            } else {
                ToastLibUtils.show(result.getAllMessage())
                mViewBack.showCalculatereFundamount(null, false)
            }
        }
    }

    /**
     * The map is passed through unchanged as the cancel parameters; success data is read as a
     * String.
     */
    override fun afterSaleCancel(map: HashMap<String, String>) {
        launch(GlobalNetErrorHandler(block = { mViewBack.showAfterSaleCancel(null, false) })) {
            val result = async { mLoveAccountMImp.afterSaleCancel(map) }.analysisAwait()

            if (result.code == "0") {
                mViewBack.showAfterSaleCancel(result.data as String, true)
            } else {
                ToastLibUtils.show(result.getAllMessage())
                mViewBack.showAfterSaleCancel(null, false)
            }
        }
    }

    /**
     * picUrlList holds local file paths; when it is null or empty, no upload happens and the
     * request is sent with no pictures.
     */
    override fun applyReturnProduct(orderCode: String, picUrlList: List<String>?, returnReasonId: String,
                                    returnRemark: String?, returnSoItemList: List<ReturnSoItemListBean>,
                                    type: Int) {
        launch(GlobalNetErrorHandler(block = { mViewBack.showApplyReturnProduct(null, false) })) {
            if (!picUrlList.isNullOrEmpty()) {
                val picArray = mutableListOf<String>()
                picUrlList.forEach {
                    // A path whose file does not exist stops the flow and reports failure to the view.
                    val file =  File(it)
                    if (file.exists()) {
                        // 获取文件服务器申请码
                        val resultAuthcode = async { mLoveAccountMImp.aftersaleAuthcode() }.analysisAwait()
                        // A fresh auth code is requested for each file, so n pictures cost n auth
                        // calls plus n uploads; a code other than "0" stops this file and reports
                        // failure to the view.
                        if (resultAuthcode.code == "0") {
                            // The file is sent as application/octet-stream under its own name,
                            // using the auth code just obtained.
                            val resultUploadFile = async { mLoveAccountMImp.fileUpload(ApiUrl.community.authUploadFile2,resultAuthcode.data,file.name,RequestBody.create(MediaType.parse("application/octet-stream"),file)) }.analysisAwait()
                            if (resultUploadFile.code == "0") {
                                val uploadFileResult = (resultUploadFile.data as FileUploadResultBean?)
                                // An upload that succeeds without a url stops the flow and reports
                                // failure to the view.
                                val url = uploadFileResult?.url
                                if (url == null) {
                                    ToastLibUtils.show("部分信息上传失败，请重新尝试")
                                    mViewBack.showApplyReturnProduct(null, false)
                                    return@launch
                                }
                                picArray.add(url)
                                // The request is built once the collected URLs match the path
                                // count: with 3 paths it fires after the third URL is added and
                                // carries all three in upload order.
                                if (picArray.size == picUrlList.size)  {
                                    val requestBean = ReturnProductRequest(orderCode,picArray,returnReasonId,returnRemark,returnSoItemList,type)
                                    val result = async { mLoveAccountMImp.applyReturnProduct(requestBean) }.analysisAwait()
                                    if (result.code == "0") {
                                        mViewBack.showApplyReturnProduct(result.data as ReturnProductReSult, true)
                                    } else {
                                        ToastLibUtils.show(result.getAllMessage())
                                        mViewBack.showApplyReturnProduct(null, false)
                                    }
                                }
                            } else {
                                ToastLibUtils.show("部分信息上传失败，请重新尝试")
                                mViewBack.showApplyReturnProduct(null, false)
                            }
                        } else {
                            ToastLibUtils.show("部分信息上传失败，请重新尝试")
                            mViewBack.showApplyReturnProduct(null, false)
                        }
                    } else {
                        ToastLibUtils.show("部分信息上传失败，请重新尝试")
                        mViewBack.showApplyReturnProduct(null, false)
                        return@launch
                    }
                }
            } else {
                // Without pictures, the picture list is sent as null rather than as an empty list.
                val requestBean = ReturnProductRequest(orderCode,null,returnReasonId,returnRemark,returnSoItemList,type)
                val result = async { mLoveAccountMImp.applyReturnProduct(requestBean) }.analysisAwait()
                if (result.code == "0") {
                    mViewBack.showApplyReturnProduct(result.data as ReturnProductReSult, true)
                } else {
                    ToastLibUtils.show(result.getAllMessage())
                    mViewBack.showApplyReturnProduct(null, false)
                }
            }

        }
    }
}
