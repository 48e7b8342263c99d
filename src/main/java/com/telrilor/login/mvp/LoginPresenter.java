/*
 * Runs each login action by subscribing to the model's Observable through the Rx manager, using an
 * RxObservableListener bound to the view, then branches on the response code in onNext. Code "0"
 * drives the matching success callback on the view. Other codes lead to a further verification
 * step, login tips, or a toast of the full message. Login attempts, successes and failures are
 * also reported as analytics events labelled with an account type through the private helpers at
 * the end.
 */
package com.telrilor.login.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.bean.result.LoginResponseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录接口调用方法封装
 *
 */
public class LoginPresenter extends LoginContract.LoginP {

    @Override
    public void sendSmsCode(final VerificationParams verificationParams) {

        // The params are final because the callback changes them later: on code 90033 it copies
        // validate from the response into the same object before handing it to the view.
        getRxManager().addObserver(mModel.sendSmsCode(verificationParams), new RxObservableListener<BaseResponse<LoginResponseResult>>(mView) {
            @Override
            public void onNext(BaseResponse<LoginResponseResult> loginSmsSendBaseResponse) {
                super.onNext(loginSmsSendBaseResponse);
                if ("0".equals(loginSmsSendBaseResponse.getCode())) {
                    mView.sendSMSCodeSuccess();
                }else if ("90033".equals(loginSmsSendBaseResponse.getCode())){
                    // Only the 90033 branch reads getData. The success branch needs no data and
                    // only tells the view the code was sent.
                    LoginResponseResult result = loginSmsSendBaseResponse.getData();
                    verificationParams.setValidate(result.getValidate());
                    mView.showImageVerification(verificationParams);
                }else {
                    ToastLibUtils.show(loginSmsSendBaseResponse.getAllMessage());
                }
            }
        });
    }

    @Override
    public void sendDeviceVerifySms(String verifyTicket) {
        // Unlike sendSmsCode, there is no image-verification branch here, so any code other than 0
        // ends in a toast.
        getRxManager().addObserver(mModel.sendDeviceVerifySms(verifyTicket), new RxObservableListener<BaseResponse<LoginResponseResult>>(mView) {
            @Override
            public void onNext(BaseResponse<LoginResponseResult> loginSmsSendBaseResponse) {
                super.onNext(loginSmsSendBaseResponse);
                if ("0".equals(loginSmsSendBaseResponse.getCode())) {
                    mView.sendSMSCodeSuccess();
                } else {
                    ToastLibUtils.show(loginSmsSendBaseResponse.getAllMessage());
                }
            }
        });
    }



    @Override
    public void deviceVerify(String verifyTicket,String captchaCode) {
        // A successful device check is handled as an SMS login. The view gets smsLoginSuccess and
        // the success event is labelled with the phone-number account type. No Login attempt event
        // is sent here.
        getRxManager().addObserver(mModel.deviceVerify(verifyTicket,captchaCode), new RxObservableListener<BaseResponse<LoginResponseResult>>(mView) {
            @Override
            public void onNext(BaseResponse<LoginResponseResult> smsLoginBaseResponse) {
                super.onNext(smsLoginBaseResponse);
                if ("0".equals(smsLoginBaseResponse.getCode())) {
                    mView.smsLoginSuccess(smsLoginBaseResponse.getData().getLoginResult());
                    loginsuc("手机号");
                } else {
                    ToastLibUtils.show(smsLoginBaseResponse.getAllMessage());
                }
            }
        });
    }


    @Override
    public void accountLogin(final VerificationParams verificationParams) {

        getRxManager().addObserver(mModel.accountLogin(verificationParams), new RxObservableListener<BaseResponse<LoginResponseResult>>(mView) {
            @Override
            public void onNext(BaseResponse<LoginResponseResult> accountLoginBaseResponse) {
                super.onNext(accountLoginBaseResponse);
                // The Login attempt event fires before the code is checked, so it is sent for
                // every response that reaches onNext, whether it failed or not.
                Login("账号密码");
                if ("0".equals(accountLoginBaseResponse.getCode())) {
                    mView.accountLoginSuccess(accountLoginBaseResponse.getData().getLoginResult());
                    loginsuc("账号密码");
                    // The register flag from the login result changes only the second growingUser
                    // value. The first value is the same in both branches.
                    if(accountLoginBaseResponse.data.getLoginResult().isRegister()){
                        GrowingIOUtils.growingUser("是", "是");
                    }else{
                        GrowingIOUtils.growingUser("是", "否");
                    }
                } else if ("90033".equals(accountLoginBaseResponse.getCode())){
                    LoginResponseResult result = accountLoginBaseResponse.getData();
                    verificationParams.setValidate(result.getValidate());
                    mView.showImageVerification(verificationParams);
                }else if("90043".equals(accountLoginBaseResponse.getCode())){
                    // Code 90043 passes the login result and the response's verify ticket to the
                    // view instead of finishing the login.
                    mView.toDeviceVerification(accountLoginBaseResponse.getData().getLoginResult(),accountLoginBaseResponse.getData().getVerifyTicket());
                } else if ("7002".equals(accountLoginBaseResponse.getCode())) {
                    // Code 7002 shows the raw msg field through showLoginTips instead of a toast
                    // of getAllMessage, and records no failure event.
                    mView.showLoginTips(accountLoginBaseResponse.msg);
                } else {
                    ToastLibUtils.show(accountLoginBaseResponse.getAllMessage());
                    // Any exception thrown while reporting the failure event is printed and
                    // dropped. The toast has already shown and the callback returns normally.
                    try {
                        loginfail("账号密码",accountLoginBaseResponse.getAllMessage());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    public void smsLogin(final VerificationParams verificationParams) {

        // The share code goes into the request body here. The model also adds it as a shareCode
        // header, so an SMS login carries it in both places.
        if (!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)) {
            verificationParams.setShareCode(GlobalUser.INSTANCE.activityShareCode);
        }

        getRxManager().addObserver(mModel.smsLogin(verificationParams), new RxObservableListener<BaseResponse<LoginResponseResult>>(mView) {
            @Override
            public void onNext(BaseResponse<LoginResponseResult> smsLoginBaseResponse) {
                super.onNext(smsLoginBaseResponse);
                Login("手机号");
                if ("0".equals(smsLoginBaseResponse.getCode())) {
                    mView.smsLoginSuccess(smsLoginBaseResponse.getData().getLoginResult());
                    loginsuc("手机号");
                    if(smsLoginBaseResponse.data.getLoginResult().isRegister()){
                        GrowingIOUtils.growingUser("是", "是");
                    }else{
                        GrowingIOUtils.growingUser("是", "否");
                    }

                } else if ("90033".equals(smsLoginBaseResponse.getCode())){
                    LoginResponseResult result = smsLoginBaseResponse.getData();
                    verificationParams.setValidate(result.getValidate());
                    mView.showImageVerification(verificationParams);
                } else if ("7002".equals(smsLoginBaseResponse.getCode())) {
                    mView.showLoginTips(smsLoginBaseResponse.msg);
                } else {
                    ToastLibUtils.show(smsLoginBaseResponse.getAllMessage());
                    try {
                       loginfail("手机号",smsLoginBaseResponse.getAllMessage());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void bindMobile(final VerificationParams verificationParams) {
        // A null params object returns without sending a request or calling the view.
        if (verificationParams == null) return;
            // utTemp is read from the params and passed on separately, because the model hands it
            // to loginBind apart from the request body.
            String utTemp = verificationParams.getUtTemp();
        getRxManager().addObserver(mModel.bindMobile(verificationParams, utTemp), new RxObservableListener<BaseResponse<LoginResponseResult>>(mView) {

            @Override
            public void onNext(BaseResponse<LoginResponseResult> loginBindBaseResponse) {
                super.onNext(loginBindBaseResponse);
                // A successful bind reports through smsLoginSuccess and the register flag, but
                // sends no Login or loginsuc event.
                if ("0".equals(loginBindBaseResponse.getCode())) {
                    mView.smsLoginSuccess(loginBindBaseResponse.getData().getLoginResult());
                    if(loginBindBaseResponse.data.getLoginResult().isRegister()){
                        GrowingIOUtils.growingUser("是", "是");
                    }else{
                        GrowingIOUtils.growingUser("是", "否");
                    }
                } else if ("90033".equals(loginBindBaseResponse.getCode())){
                    LoginResponseResult result = loginBindBaseResponse.getData();
                    verificationParams.setValidate(result.getValidate());
                    mView.showImageVerification(verificationParams);
                } else {
                    ToastLibUtils.show(loginBindBaseResponse.getAllMessage());
                }
            }

        });
    }

    @Override
    public void resetPassword(VerificationParams verificationParams) {
        getRxManager().addObserver(mModel.resetPassword(verificationParams), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> baseResponse) {
                super.onNext(baseResponse);
                // Only code 0 reaches resetPwdSuccess, and the String data in the response is
                // never read.
                if ("0".equals(baseResponse.getCode())) {
                    mView.resetPwdSuccess();
                } else {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }
        });
    }

    @Override
    public void setPassword(VerificationParams verificationParams) {
        getRxManager().addObserver(mModel.setPassword(verificationParams), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> baseResponse) {
                super.onNext(baseResponse);
                // Follows the same pattern as resetPassword: code 0 ends in setPwdSuccess and
                // anything else in a toast.
                if ("0".equals(baseResponse.getCode())) {
                    mView.setPwdSuccess();
                } else {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }
        });
    }

    @Override
    public void checkSMS(final VerificationParams verificationParams) {
        // The params are final so the callback can return the request's captcha code. The view is
        // called on both outcomes, and a toast follows only on failure.
        getRxManager().addObserver(mModel.checkSMS(verificationParams), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                if ("0".equals(baseResponse.getCode())) {
                    mView.checkSMS(true,verificationParams.getCaptchaCode());
                } else {
                    mView.checkSMS(false,verificationParams.getCaptchaCode());
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }
        });
    }

    /**
     * Reports the Login event with account_type set to the given label. A new map is built on each
     * call.
     */
    private void Login(String accountType){
        Map map = new HashMap<>();
        map.put("account_type", accountType);
        GrowingIOUtils.growingOne("Login", map);
    }

    private void loginsuc(String accountType){
        Map map = new HashMap<>();
        map.put("account_type", accountType);
        GrowingIOUtils.growingOne("loginsuc", map);
    }

    /**
     * Reports loginfail with the account type and the server's full message as the failure reason.
     * It is called only from the fallback branches of accountLogin and smsLogin.
     */
    private void loginfail(String accountType,String loginfail_Reasons){
        Map map = new HashMap<>();
        map.put("account_type", accountType);
        map.put("loginfail_Reasons", loginfail_Reasons);
        GrowingIOUtils.growingOne("loginfail", map);
    }
}
