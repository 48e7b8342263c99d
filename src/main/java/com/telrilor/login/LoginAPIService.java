/*
 * Retrofit declarations for the login backend, where each method returns an RxJava Observable that
 * wraps a BaseResponse. Most login calls send a query map alongside a VerificationParams body. The
 * two device-verify calls send only a plain string map as the body, and loginBind also puts its
 * unionId argument in the "ut" header. Password set and reset share one path and differ only by
 * POST and PUT.
 */
package com.telrilor.login;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.login.bean.params.UnionLoginParams;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.bean.result.LoginResponseResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

public interface LoginAPIService {

    /**
     * 登录短信发送
     */
    @POST("/user-app-api/sms/captcha")
    Observable<BaseResponse<LoginResponseResult>> loginSmsSend(@Body VerificationParams params);


    /**
     * 账号密码登录
     */
    @POST("/user-app-api/account/login")
    Observable<BaseResponse<LoginResponseResult>> accountPwdLogin(@QueryMap Map<String, String> params, @Body VerificationParams accountPwdLoginParam);

    /**
     * The string map is the whole request body here, with no query map as the other login calls
     * have.
     */
    @POST("/user-app-api/login/device/verify")
    Observable<BaseResponse<LoginResponseResult>> deviceVerify(@Body Map<String, String> params);

    /**
     * Posts the device-verify SMS request, with its fields given only as a string map body, and
     * returns the same result type as the login calls.
     */
    @POST("/user-app-api/login/device/verify/sms")
    Observable<BaseResponse<LoginResponseResult>> sendDeviceVerifySms(@Body Map<String, String> params);

    /**
     * 验证码登录
     */
    @POST("/user-app-api/sms/login")
    Observable<BaseResponse<LoginResponseResult>> smsLogin(@QueryMap Map<String, String> params, @Body VerificationParams smsLoginParams);

    /**
     * 重置登录密码
     */
    @POST("/user-app-api/password")
    Observable<BaseResponse<String>> resetPassword(@Body VerificationParams resetParam);

    /**
     * 设置密码, 更换密码
     */
    @PUT("/user-app-api/password")
    Observable<BaseResponse<String>> setPassword(@Body VerificationParams setPwdParam);

    /**
     * 验证码校验
     */
    @POST("/user-app-api/sms/captcha/check")
    Observable<BaseResponse> smsCheck(@Body VerificationParams checkParam);

    /**
     * 第三方登录
     */
    @POST("/user-app-api/union/login")
    Observable<BaseResponse<LoginResponseResult>> unionLogin(@QueryMap Map<String, String> mParams, @Body UnionLoginParams shareUnionLoginParam);


    /**
     * 一键登录登录
     */
    @POST("/user-app-api/auto/login")
    Observable<BaseResponse<LoginResponseResult>> oneKeyLogin(@QueryMap Map<String, String> mParams, @Body Map<String, String> mBodyParam);

    /**
     * 第三方登陆绑定手机号
     **/
    @POST("/user-app-api/bind/login")
    Observable<BaseResponse<LoginResponseResult>> loginBind(@Header("ut") String unionId, @QueryMap Map<String, String> mParams, @Body VerificationParams mBodyParam);
}
