/*
 * Declares the home-service requests, each posting a BaseEntity body to a slag/service path and
 * returning an Observer; the reply type ranges from raw String to parsed entities such as
 * JifenBean, Updataentity, CommonBody and ShareEntity.
 */
package com.telrilor.app.api;

import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.ShareEntity;
import com.telrilor.app.entity.java.Updataentity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.jifen.JifenBean;
import com.telrilor.lyfframework.network.http.Body;
import com.telrilor.lyfframework.network.http.POST;
import com.telrilor.lyfframework.network.response.Observer;

/**
 * 首页相关接口
 */
public interface Slag {
    /**
     * configInit posts to getHomeDataEntity, so the method name does not match the path it calls.
     */
    @POST("slag/service/getHomeDataEntity")
    Observer<String> configInit(@Body BaseEntity baseEntity);
    //1.优优大转盘
    @POST("slag/service/getLottery")  //抽奖接口
    Observer<JifenBean> getJifen(@Body BaseEntity baseEntity);
    /**
     * Claiming a prize posts to getPrize and returns a raw String, while the draw above posts to
     * getLottery and returns a parsed JifenBean.
     */
    @POST("slag/service/getPrize")//领取奖品
    Observer<String> getJifenPrize(@Body BaseEntity baseEntity);

    //2.客户端
    @POST("slag/service/getAppVersion")  //获取app版本信息（更新）
    Observer<Updataentity> updataApp(@Body BaseEntity baseEntity);
    //3.公共功能
    @POST("slag/service/qrCode")   //二维码解析 + 条形码
    Observer<CommonBody> qrCode(@Body BaseEntity baseEntity);

    /**
     * Using a coupon from a scan goes to scanQrCoupon, separate from the qrCode parsing call
     * above.
     */
    @POST("slag/service/scanQrCoupon")   //使用优惠券
    Observer<String> scanQrCoupon(@Body BaseEntity baseEntity);

    //4.分享公共
    @POST("slag/service/getShareBanner")
    Observer<ShareEntity> getShareBanner(@Body BaseEntity baseEntity);
}
