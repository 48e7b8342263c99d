/*
 * Runs each phone-change request through rxManager and turns the server's response code into a
 * call on the matching view interface. Every handler treats the string "0" as success. Other codes
 * show the server's message as a toast, except in getSmsCaptcha, where "90033" instead attaches
 * the returned validate data to the caller's bean and asks the view for an image code. Views are
 * looked up by interface type with getView, so each screen must implement the interface for the
 * request it starts.
 */
package com.telrilor.user.activity.modifyphone

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.user.bean.LoginResponseResultBean
import com.telrilor.user.bean.SmsValidateBean
import com.telrilor.user.bean.VerificationParamBean

class ModifyPhonePImp : ModifyPhone.ModifyPhoneP() {

    override fun getSmsCaptcha(verificationParams: VerificationParamBean) {
        rxManager.addObserver(
            getModel(ModifyPhoneMImp::class.java).getSmsCaptcha(verificationParams),
            object : RxObservableListener<BaseResponse<LoginResponseResultBean>>(mView) {
                override fun onNext(result: BaseResponse<LoginResponseResultBean>?) {
                    super.onNext(result)
                    if (result?.code == "0") {
                        getView(ModifyPhone.ModifyPhoneV::class.java).showSmsCaptchaData(result.data, true)
                    } else {
                        if ("90033" == result?.code) {
                            // The passed bean is changed in place rather than copied because the
                            // activity keeps this same instance and later writes the typed image
                            // code into it before resending.
                            verificationParams.validate = result.data?.validate
                            getView(ModifyPhone.ModifyPhoneV::class.java).showImageVerification(
                                verificationParams
                            )
                        } else {
                            ToastLibUtils.show(result!!.allMessage)
                        }
                    }
                }
            })
    }

    override fun checkSMS(verificationParams: VerificationParamBean) {
        rxManager.addObserver(
            getModel(ModifyPhoneMImp::class.java).checkSMS(verificationParams),
            object : RxObservableListener<BaseResponse<String>>(mView) {
                override fun onNext(result: BaseResponse<String>?) {
                    super.onNext(result)
                    if ("0" == result?.code) {
                        // captchaCode is passed back on both outcomes so the view knows which code
                        // was judged.
                        getView(ModifyPhone.ModifyPhone2V::class.java).checkSMS(true,verificationParams.captchaCode)
                    } else {
                        getView(ModifyPhone.ModifyPhone2V::class.java).checkSMS(false,verificationParams.captchaCode)
                        ToastLibUtils.show(result?.allMessage)
                    }
                }
            })
    }

    /**
     * 更新手机号
     */
    override fun updatePhone(smsValidateBean: SmsValidateBean) {
        rxManager.addObserver(
            getModel(ModifyPhoneMImp::class.java).updatePhone(smsValidateBean),
            object : RxObservableListener<BaseResponse<String>>(mView) {
                override fun onNext(result: BaseResponse<String>?) {
                    super.onNext(result)
                    if ("0" == result?.code) {
                        getView(ModifyPhone.ModifyPhone3V::class.java).showPpdatePhone(true)
                    } else {
                        // A failure is reported to the view as well as toasted, so the screen
                        // learns the outcome either way.
                        getView(ModifyPhone.ModifyPhone3V::class.java).showPpdatePhone(false)
                        ToastLibUtils.show(result?.allMessage)
                    }
                }
            })
    }

    /**
     * The response type is a wildcard because only code and allMessage are read.
     */
    override fun loginOut() {
        rxManager.addObserver(
            getModel(ModifyPhoneMImp::class.java).loginOut(),
            object : RxObservableListener<BaseResponse<*>>(mView) {
                override fun onNext(result: BaseResponse<*>?) {
                    super.onNext(result)
                    if ("0" == result?.code) {
                        getView(ModifyPhone.ModifyPhone3V::class.java).loginOut(true)
                    } else {
                        getView(ModifyPhone.ModifyPhone3V::class.java).loginOut(false)
                        ToastLibUtils.show(result?.allMessage)
                    }
                }
                // Only logout overrides onNetError, so a network failure here still reaches the
                // view as loginOut(false) after the base handling runs.
                override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                    super.onNetError(e)
                    getView(ModifyPhone.ModifyPhone3V::class.java).loginOut(false)
                }
            })
    }
}
