/*
 * Declares the Retrofit endpoints for promotion screens: the shake activity, flash-sale time slots
 * and product lists for the mall and the cloud store, sale reminders, rankings, presale products,
 * nearby stores and groups, and share data. Each method returns an RxJava Observable of a
 * BaseResponse envelope, and the request runs only when that Observable is subscribed. Methods
 * typed with a raw BaseResponse give the caller no typed payload. Request data travels in four
 * ways: query maps, URL path segments, form fields for the older cancelNotice, and body objects
 * serialized by the converter for the newer reminder calls.
 */
package com.telrilor.activity;

import com.telrilor.activity.bean.AroundShopEntity;
import com.telrilor.activity.bean.JoinGroupBean;
import com.telrilor.activity.bean.NoticeBean;
import com.telrilor.activity.bean.ShakBean;
import com.telrilor.activity.panicbuying.bean.PanicListBean;
import com.telrilor.activity.panicbuying.bean.PromotionParams;
import com.telrilor.activity.panicbuying.bean.RushTimeBean;
import com.telrilor.activity.panicbuying.cloudstore.bean.CSNoticeRequest;
import com.telrilor.activity.presale.bean.PreSaleProductBean;
import com.telrilor.activity.singleStore.cloudstore.bean.TemporaryProductBeanList;
import com.telrilor.activity.top.beans.TopBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.share.ShareBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation, so every method needs an HTTP annotation and a return type
 * that the RxJava call adapter accepts.
 */
public interface ActivityApiService {

    /**
     * Every entry of params is sent as a query parameter, and a ShakBean comes back in the
     * envelope.
     */
    @GET("/api/promotion/coupon/activity/shake.do")
    Observable<BaseResponse<ShakBean>> shark(@QueryMap Map<String, String> params);

    /**
     * Takes the same kind of query map as shark but returns an untyped envelope.
     */
    @GET("/api/promotion/coupon/activity/checkShake.do")
    Observable<BaseResponse> checkShak(@QueryMap Map<String, String> params);

    /**
     * 获取闪购当前时刻的列表
     */
    @POST("/promotion-app-api/promotion/secondkill/v2/rushProductList")
    Observable<BaseResponse<ArrayList<PanicListBean>>> getRushProductList(@Body PromotionParams promotions);

    /**
     * 获取抢购的时间段
     */
    @GET("/promotion-app-api/promotion/secondkill/v2/rushTimeList")
    Observable<BaseResponse<RushTimeBean>> getRushTimeList();

    /**
     * storeCode fills the {storeCode} path segment, so it must be non-null; Retrofit rejects a
     * null path value.
     */
    @GET("/cstore-app-api/page/seckill/v1/flash/sale/{storeCode}/items")
    Observable<BaseResponse<PanicListBean>> getCloudStoreSecKill(@Path("storeCode") String storeCode);

    /**
     * A null promotionId is left out of the query, while storeCode again goes into the path.
     */
    @GET("/cstore-app-api/page/seckill/v1/items/{storeCode}")
    Observable<BaseResponse<PanicListBean>> getCloudStoreSecKillProductList(@Path("storeCode") String storeCode, @Query("promotionId") Long id);

    /**
     * Returns the cloud store time slots as a RushTimeBean, the same type that getRushTimeList
     * returns, selected by the store in the path.
     */
    @GET("/cstore-app-api/page/seckill/v1/timeInterval/{storeCode}")
    Observable<BaseResponse<RushTimeBean>> getCloudStoreSecKillTime(@Path("storeCode") String storeCode);

    /**
     * Temporary product list
     */
    @GET("/cstore-seckill-app-api/shop-seckill/product/v1/page")
    Observable<BaseResponse<TemporaryProductBeanList>> getCloudStoreTemporaryPage(@QueryMap Map<String, String> request);

    //获取榜单数据
    @GET("/index-app-api/v1/app/rankProduct/{rankType}")
    Observable<BaseResponse<List<TopBean>>> producttop(@Path("rankType") String rankType);

    /**
     * 获取预售商品列表
     */
    @GET("/cstore-app-api/index/v1/presale/products")
    Observable<BaseResponse<List<PreSaleProductBean>>> getPreSaleProduct(@QueryMap Map<String, String> request);

    /**
     * 取消提醒成功
     */
    @FormUrlEncoded
    @POST("/api/promotion/secondkill/cancelNotice")
    Observable<BaseResponse> cancelNotice(@FieldMap Map<String, Object> requestJsonBean);


    //new interface
    /**
     * 提醒成功
     */
    @POST("/promotion-app-api/promotion/secondkill/v2/saveNotice")
    Observable<BaseResponse> openapi_saveNotice(@Body NoticeBean requestJsonBean);

    /**
     * 取消提醒成功
     */
    @POST("/promotion-app-api/promotion/secondkill/v2/cancelNotice")
    Observable<BaseResponse> openapi_cancelNotice(@Body NoticeBean requestJsonBean);

    /**
     * 获取周边店铺
     */
    @GET("/api/gathering/sidestore/getStoreListByCity")
    Observable<BaseResponse<AroundShopEntity>> getStoreList(@QueryMap Map<String, String> request);

    /**
     * 加入周边群组
     */
    @POST("/api/gathering/sidestore/addMemberInGroup")
    Observable<BaseResponse<JoinGroupBean>> joinGroup(@Body RequestBody request);

    /**
     * 新人礼包中获取分享红包
     */
    @POST("/pmz-api-application/my/wallet/giftsay/shareCard")
    Observable<BaseResponse<ShareBean>> getShareInfo(@Body Map<String, String> temp);

    /**
     * cstore 提醒成功
     */
    @POST("/cstore-app-api/page/seckill/v1/saveNotice")
    Observable<BaseResponse>  saveCSNotice(@Body CSNoticeRequest requestJsonBean);

    /**
     * cstore 取消提醒成功
     */
    @POST("/cstore-app-api/page/seckill/v1/cancelNotice")
    Observable<BaseResponse> cancelCSNotice(@Body CSNoticeRequest requestJsonBean);

}
