/*
 * Presenter for sharing an e-card gift: it loads card share details, uploads a file and requests
 * share info, reporting each result to the shareGiftV view. The Rx calls go through rxManager with
 * listeners bound to mView, while the upload and the real-name check run as coroutines launched on
 * this presenter. A share request answered with code "998" leads into the real-name authentication
 * flow, and the activity is held only weakly while that request is pending.
 */
package com.telrilor.activity.giftsay

import android.app.Activity
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.library.commons.api.PublicApiKt
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.product.ECardShareDetails
import com.telrilor.library.commons.bean.share.ShareBean
import com.telrilor.library.commons.constants.ApiUrl
import com.telrilor.library.commons.service.RealNameAuthService
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.RetrofitManager
import com.telrilor.library.net.body.FileProgressRequestBody
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.ToastLibUtils

import java.io.File
import java.lang.ref.WeakReference

import kotlinx.coroutines.launch

class ShareGiftP : ShareGiftApi.shareGiftP() {
    companion object {
        const val uploadFile = "uploadFile"
    }
    override fun queryPresentYcard(params: MutableMap<String, String>) {
        rxManager.addObserver(getModel(ShareGiftM::class.java).queryPresentYcard(params),object :RxObservableListener<BaseResponse<ECardShareDetails>>(mView){
            override fun onNext(result: BaseResponse<ECardShareDetails>?) {
                // Any response with data is shown, even with a non-zero code; otherwise the server
                // message is toasted.
                if(result?.data!=null) {
                    getView(ShareGiftApi.shareGiftV::class.java).initAdData(result.data)
                }else{
                    ToastLibUtils.show(result?.allMessage)
                }
            }
            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                LogUtilsLib.e("netError====>getGroupAd")
            }

            override fun getTag(): String {
                return "getAdData"
            }
        })
    }
    override fun uploadFile(path: String) {
        var file= File(path)
        // The handler passed to launch reports a failed upload with the message of the throwable
        // it receives.
        launch( GlobalNetErrorHandler {
            getView(ShareGiftApi.shareGiftV::class.java).updateFileFaile(false, it.message)
        }){
            var params= mutableMapOf("fileType" to "3")
            // The upload takes two steps: first get an upload authorization for file type "3", and
            // only when its code is "0" with data, use that data to send the file.
            val responseAuth = OpenV2RetrofitManager.getApiService(PublicApiKt::class.java).getUploadFileAuthWithWallet(params)
            if (responseAuth?.code == "0" && responseAuth?.data != null) {
                // The file goes as a raw octet stream; progress is logged as cur divided by total,
                // so 512 of 2048 logs 0.25.
                val response = RetrofitManager.getApiService(PublicApiKt::class.java).uploadShortVideo2(
                        ApiUrl.community.authUploadFile2, responseAuth?.data!!, file.name, FileProgressRequestBody(file,"application/octet-stream",{_,cur,total->
                    LogUtilsLib.i("ShareGiftP",file.name + ": progress:" + cur.toDouble()/total.toDouble())
                })
                )
                // The view receives the uploaded file's url only when the upload code is "0" and
                // data is present.
                if ("0" == response?.code && response?.data != null) {
                    getView(ShareGiftApi.shareGiftV::class.java).updateFileSuccess(response.data?.url)
                } else {
                    getView(ShareGiftApi.shareGiftV::class.java).updateFileFaile(false, response?.allMessage)
                }
            } else {
                getView(ShareGiftApi.shareGiftV::class.java).updateFileFaile(false, responseAuth?.allMessage)
            }
        }

    }

    override fun toShareGift(context: Activity, params: MutableMap<String, String>) {
        // A weak reference lets the activity be collected if the screen closes before the response
        // arrives; doAuth then receives null and returns.
        val weakActivity = WeakReference(context)
        rxManager.addObserver(getModel(ShareGiftM::class.java).shareGift(params),object :RxObservableListener<BaseResponse<ShareBean>>(mView){
            override fun onNext(result: BaseResponse<ShareBean>?) {
                if("0"==result?.code){
                    getView(ShareGiftApi.shareGiftV::class.java).initShareInfo(result?.data)
                } else if("998"==result?.code){
                    // Code "998" starts real-name authentication instead of showing share info.
                    doAuth(weakActivity.get())
                } else{
                    ToastLibUtils.show(result?.allMessage)
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                ToastLibUtils.show(e.message)
                LogUtilsLib.e(e.message)
            }

            override fun getTag(): String {
             return   "shareing"
            }
        })
    }

    private fun doAuth(activity: Activity?) {
        if(activity == null) {
            return
        }

        // The auth service is looked up through ARouter by path and cast, and the activity is set
        // on it before auth runs.
        val realNameAuthService = ARouter.getInstance().build("/app/RealNameAuthServiceImpl").navigation() as RealNameAuthService
        //初始化 Activity
        realNameAuthService.initActivity(activity)
        launch(GlobalNetErrorHandler {
            Log.d("TAG", "分享伊点卡: 实名认证成功异常 ")
        }){
            Log.d("TAG", "分享伊点卡: 当前线程" + Thread.currentThread().name)
          // auth is called inside the coroutine and returns a Boolean; only a true result is
          // logged, and the share is not retried here.
          val result =  realNameAuthService.auth()
            if(result){
                Log.d("TAG", "分享伊点卡: 实名认证成功")
            }

        }

    }
}
