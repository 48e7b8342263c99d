/*
 * Defines the three roles of the login screen: a model whose methods each return an Observable of
 * a server response, a view that receives outcomes through callbacks, and a presenter base class
 * that binds one model to one view. The presenter mirrors the model's calls. It subscribes to each
 * Observable and picks the view callback from the response code.
 */
package com.telrilor.login.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.bean.result.LoginResponseResult;
import com.telrilor.login.bean.result.LoginResult;

import io.reactivex.Observable;

/**
 * 登录相关接口类
 *
 */

public interface LoginContract {

    /**
     * Each method only builds a request stream and the presenter is the one that subscribes to it.
     * Success and error codes arrive inside BaseResponse, and the presenter reads them in onNext.
     */
    interface LoginM extends BaseModel {
        //发送验证码
        public Observable<BaseResponse<LoginResponseResult>> sendSmsCode(VerificationParams verificationParams);

        public Observable<BaseResponse<LoginResponseResult>> sendDeviceVerifySms(String verifyTicket);

        public Observable<BaseResponse<LoginResponseResult>> deviceVerify(String verifyTicket, String captchaCode);

        //账号密码登录
        public Observable<BaseResponse<LoginResponseResult>> accountLogin(VerificationParams verificationParams);

        public Observable<BaseResponse<LoginResponseResult>> smsLogin(VerificationParams verificationParams);

        /**
         * Takes utTemp as its own argument. The presenter's bindMobile takes only the params and
         * reads utTemp from them before calling this.
         */
        public Observable<BaseResponse<LoginResponseResult>> bindMobile(VerificationParams verificationParams, String utTemp);

        public Observable<BaseResponse<String>> resetPassword(VerificationParams verificationParams);

        public Observable<BaseResponse<String>> setPassword(VerificationParams verificationParams);

        /**
         * Returns an untyped BaseResponse because the presenter reads only its code and message.
         */
        public Observable<BaseResponse> checkSMS(VerificationParams verificationParams);
    }

    interface LoginV extends BaseView {

        void sendSMSCodeSuccess();

        void smsLoginSuccess(LoginResult result);

        void accountLoginSuccess(LoginResult result);


        void resetPwdSuccess();

        void setPwdSuccess();

        /**
         * Called on both outcomes of an SMS check, with the captcha code from the request passed
         * back.
         */
        void checkSMS(boolean success,String captchaCode);

        /**
         * Receives the login result together with the verify ticket from the same response.
         */
        void toDeviceVerification(LoginResult result, String verifyTicket);

        /**
         * Receives the same params object the request used, with its validate field already
         * updated from the response.
         */
        void showImageVerification(VerificationParams verificationParams);

        void showLoginTips(String msg);
    }


    abstract class LoginP extends BasePresenter<LoginContract.LoginM, LoginContract.LoginV> {
        //发送验证码
        public abstract void sendSmsCode(VerificationParams verificationParams);

        public abstract void sendDeviceVerifySms(String verifyTicket);

        public abstract void deviceVerify(String verifyTicket, String captchaCode);

        //账号密码登录
        public abstract void accountLogin(VerificationParams verificationParams);

        public abstract void smsLogin(VerificationParams verificationParams);

        public abstract void bindMobile(VerificationParams verificationParams);

        public abstract void resetPassword(VerificationParams verificationParams);

        public abstract void setPassword(VerificationParams verificationParams);

        public abstract void checkSMS(VerificationParams verificationParams);
    }
}
