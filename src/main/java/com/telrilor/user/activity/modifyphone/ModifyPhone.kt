/*
 * Defines the contract shared by the phone-change screens: three view interfaces, one presenter
 * base and one model. ModifyPhoneV receives the SMS-send outcome, ModifyPhone2V the code check,
 * and ModifyPhone3V the number update and logout. ModifyPhoneP and ModifyPhoneM expose the same
 * four operations at the presenter and network layers.
 */
package com.telrilor.user.activity.modifyphone

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter2
import com.telrilor.library.commons.mvp.BaseView
import com.telrilor.user.bean.LoginResponseResultBean
import com.telrilor.user.bean.SmsValidateBean
import com.telrilor.user.bean.VerificationParamBean

import io.reactivex.Observable

interface ModifyPhone {
    interface ModifyPhoneV : BaseView {
        fun showSmsCaptchaData(loginResponseResultBean: LoginResponseResultBean?, success: Boolean)
        fun showImageVerification(verificationParams: VerificationParamBean?)
    }

    interface ModifyPhone2V : BaseView {
        /**
         * code echoes the captchaCode that was checked, on success and on failure.
         */
        fun checkSMS(state: Boolean,code:String?)
    }

    interface ModifyPhone3V : BaseView {
        fun showPpdatePhone(success: Boolean)
        fun loginOut(success: Boolean)
    }

    abstract class ModifyPhoneP : BasePresenter2() {
        abstract fun getSmsCaptcha(verificationParams: VerificationParamBean)
        abstract fun checkSMS(verificationParams: VerificationParamBean)
        abstract fun updatePhone(smsValidateBean: SmsValidateBean)
        abstract fun loginOut()
    }

    interface ModifyPhoneM : BaseModel {
        /**
         * Returns the raw response; the presenter decides what each response code means.
         */
        fun getSmsCaptcha(verificationParams: VerificationParamBean): Observable<BaseResponse<LoginResponseResultBean>>
        fun checkSMS(params: VerificationParamBean?):Observable<BaseResponse<String>>
        fun updatePhone(params: SmsValidateBean?):Observable<BaseResponse<String>>
        fun loginOut(): Observable<BaseResponse<*>>
    }
}
