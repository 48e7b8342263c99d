/*
 * Maps each model operation one-to-one onto a MineApiService call obtained from
 * OpenV2RetrofitManager. It returns the Observable without subscribing, so the presenter decides
 * when the request runs and how its response code is handled.
 */
package com.telrilor.user.activity.modifyphone

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.user.apiservice.MineApiService
import com.telrilor.user.bean.LoginResponseResultBean
import com.telrilor.user.bean.SmsValidateBean
import com.telrilor.user.bean.VerificationParamBean

import io.reactivex.Observable

class ModifyPhoneMImp : ModifyPhone.ModifyPhoneM{
    override fun getSmsCaptcha(verificationParams: VerificationParamBean): Observable<BaseResponse<LoginResponseResultBean>> {
        // The same send endpoint serves the first request and the resends that carry an image
        // code.
        return OpenV2RetrofitManager.getApiService(MineApiService::class.java).loginSmsSend(verificationParams)
    }

    /**
     * 校验短信
     */
    override fun checkSMS(params: VerificationParamBean?): Observable<BaseResponse<String>> {
        return OpenV2RetrofitManager.getApiService(MineApiService::class.java).smsCheck(params)
    }
    /**
     * 更新手机号
     */
    override fun updatePhone(params: SmsValidateBean?): Observable<BaseResponse<String>> {
        return OpenV2RetrofitManager.getApiService(MineApiService::class.java).updatePhone(params)
    }

    /**
     * 退出登录
     */
    override fun loginOut(): Observable<BaseResponse<*>> {
        return OpenV2RetrofitManager.getApiService(MineApiService::class.java).loginOut() as Observable<BaseResponse<*>>
    }
}
