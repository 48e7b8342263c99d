/*
 * Builds each login request by fetching LoginAPIService from OpenV2RetrofitManager and returning
 * its Observable unchanged. It adds no subscription, threading or error handling of its own. Calls
 * that take a plain ticket wrap it in a map keyed by field name. The three login calls (account,
 * SMS, bind) attach a shareCode header when the global user holds a non-empty activity share code.
 */
package com.telrilor.login.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.login.LoginAPIService;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.bean.result.LoginResponseResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class LoginModel implements LoginContract.LoginM {

    @Override
    public Observable<BaseResponse<LoginResponseResult>> sendSmsCode(VerificationParams verificationParams) {
        return OpenV2RetrofitManager.getApiService(LoginAPIService.class)
                .loginSmsSend(verificationParams);
    }

    @Override
    public Observable<BaseResponse<LoginResponseResult>> sendDeviceVerifySms(String verifyTicket) {
        // The ticket is sent as a map entry named verifyTicket. A null ticket is still put in,
        // since HashMap accepts null values.
        Map map = new HashMap();
        map.put("verifyTicket", verifyTicket);

        return OpenV2RetrofitManager.getApiService(LoginAPIService.class)
                .sendDeviceVerifySms(map);
    }

    @Override
    public Observable<BaseResponse<LoginResponseResult>> deviceVerify(String verifyTicket, String captchaCode) {

        // Both values go into one map under the keys verifyTicket and captchaCode.
        Map map = new HashMap();
        map.put("verifyTicket", verifyTicket);
        map.put("captchaCode", captchaCode);

        return OpenV2RetrofitManager.getApiService(LoginAPIService.class)
                .deviceVerify(map);
    }


    @Override
    public Observable<BaseResponse<LoginResponseResult>> accountLogin(VerificationParams verificationParams) {

        // The header map stays empty when no share code is set, so the request then carries no
        // shareCode header. The check runs on every call, so a share code set later is picked up
        // by the next login.
        Map<String, String> headers = new HashMap();
        if (!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)) {
            headers.put("shareCode", GlobalUser.INSTANCE.activityShareCode);
        }
        return OpenV2RetrofitManager.getApiService(LoginAPIService.class)
                .accountPwdLogin(headers, verificationParams);
    }

    @Override
    public Observable<BaseResponse<LoginResponseResult>> smsLogin(VerificationParams verificationParams) {

        Map<String, String> headers = new HashMap();
        if (!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)) {
            headers.put("shareCode", GlobalUser.INSTANCE.activityShareCode);
        }
        return OpenV2RetrofitManager.getApiService(LoginAPIService.class)
                .smsLogin(headers, verificationParams);
    }

    @Override
    public Observable<BaseResponse<LoginResponseResult>> bindMobile(VerificationParams verificationParams, String utTemp) {
        // Uses the same shareCode header rule as the other login calls. utTemp goes to loginBind
        // as a separate first argument, apart from the headers and the body.
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)) {
            headers.put("shareCode", GlobalUser.INSTANCE.activityShareCode);
        }
        return OpenV2RetrofitManager.getApiService(LoginAPIService.class)
                .loginBind(utTemp, headers, verificationParams);
    }

    /**
     * The response data is a plain String. The presenter checks only the code, so this data is
     * never read.
     */
    @Override
    public Observable<BaseResponse<String>> resetPassword(VerificationParams verificationParams) {
        return OpenV2RetrofitManager.getApiService(LoginAPIService.class)
                .resetPassword(verificationParams);
    }

    @Override
    public Observable<BaseResponse<String>> setPassword(VerificationParams verificationParams) {
        return OpenV2RetrofitManager.getApiService(LoginAPIService.class)
                .setPassword(verificationParams);
    }

    @Override
    public Observable<BaseResponse> checkSMS(VerificationParams verificationParams) {
        return OpenV2RetrofitManager.getApiService(LoginAPIService.class)
                .smsCheck(verificationParams);
    }
}
