/*
 * Declares the user-service requests as annotated interface methods. Each one posts a BaseEntity
 * as the request body to a relative runabout/service path and returns an Observer of the reply.
 * Only the SMS check parses its reply into an entity (ValidSmsEntity); every other call yields the
 * raw String, so callers must parse that text themselves.
 */
package com.telrilor.app.api;

import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.ValidSmsEntity;
import com.telrilor.lyfframework.network.http.Body;
import com.telrilor.lyfframework.network.http.POST;
import com.telrilor.lyfframework.network.response.Observer;

/**
 * 用户相关接口
 */
public interface  Runabout {
    //1.登录、注册、修改用户基本信息、密码修改相关
    @POST("runabout/service/validSMSSecruite")  //验证短信验证码
    Observer<ValidSmsEntity> validSMSSecruite(@Body BaseEntity baseEntity);
    @POST("runabout/service/mobileVerifyCode")  //手机验证码
    Observer<String> mobileVerifyCode(@Body BaseEntity baseEntity);
    @POST("runabout/service/login")  //登录
    Observer<String> login(@Body BaseEntity baseEntity);
    @POST("runabout/service/modifyMemberInfo")  //修改用户信息（名称、密码）
    Observer<String> modifyMemberInfo(@Body BaseEntity baseEntity);
    @POST("runabout/service/modifyPwd")  //修改用户密码
    Observer<String> modifyPwd(@Body BaseEntity baseEntity);
    @POST("runabout/service/loginOut")  //退出登录
    Observer<String> loginOut(@Body BaseEntity baseEntity);
    @POST("runabout/service/downloadRegions")  //获取地址、省、市、区县
    Observer<String> downloadRegions(@Body BaseEntity baseEntity);
    //2.第三方平台登录绑定等相关
    @POST("runabout/service/operateAuthPlatform")  //第三方授权登录/微信/微博/QQ登录授权
    Observer<String> operateAuthPlatform(@Body BaseEntity baseEntity);
    @POST("runabout/service/validOpenId")  //校验第三方授权，是否已绑定过用户
    Observer<String> validOpenId(@Body BaseEntity baseEntity);
    //3.个人中心会员优券相关接口
    @POST("runabout/service/uploadMemberHeadImage")  //上传用户头像
    Observer<String> uploadMemberHeadImage(@Body BaseEntity baseEntity);
    /**
     * The scan and share calls all take the same BaseEntity type, so the caller must set whatever
     * fields tell the coupon, ycard points and friend-share requests apart.
     */
    @POST("runabout/service/couponGiveByScanQrCode")  //扫描赠送优惠券
    Observer<String> couponGiveByScanQrCode(@Body BaseEntity baseEntity);
    @POST("runabout/service/ycardPresentByScanQrCode")  //扫描赠送优卡积分
    Observer<String> ycardPresentByScanQrCode(@Body BaseEntity baseEntity);
    @POST("runabout/service/ycardShare")  //通过朋友赠送优卡给好友
    Observer<String> ycardShare(@Body BaseEntity baseEntity);
}
