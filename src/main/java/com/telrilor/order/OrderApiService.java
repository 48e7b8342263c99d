/*
 * Retrofit endpoint declarations for the order list and detail screens and for the checkout flow,
 * each returning an RxJava Observable of the shared BaseResponse wrapper. Form-encoded POST
 * methods send their map or single field as form fields, GET methods send their map as query
 * parameters, and orderIdentity sends its map as the request body. Callers such as the coupon
 * model build the parameter maps and get an implementation through RetrofitManager, so map keys
 * must match what each endpoint expects.
 */
package com.telrilor.order;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.order.SubmitOrderBean;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.order.bean.BuyAgainBean;
import com.telrilor.order.bean.ConfirmCouponBean;
import com.telrilor.order.bean.OrderDetailBean;
import com.telrilor.order.bean.OrderListBean;
import com.telrilor.order.bean.VerifiedEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Methods without a typed payload return a raw BaseResponse, so callers only read its status code
 * and message. In the checkout group, initOrder and showOrder return a ConfirmOrderBean, while
 * each save call sends a single choice: a coupon map, a brokerage amount, a points value or a
 * selected flag. postVerified takes no arguments and, lacking FormUrlEncoded, posts with no
 * parameters.
 */
public interface OrderApiService {

    //================订单模块================

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("/api/my/order/list")
    Observable<BaseResponse<OrderListBean>> getShopOrderList(@FieldMap Map<String, Object> map);

    /**
     * 根据订单商品判断库存
     */
    @GET("/api/my/order/getOrderStockState")
    Observable<BaseResponse<BuyAgainBean>> getOrderStockState(@QueryMap Map<String, Object> map);

    /**
     * 获取推荐列表
     */
    @GET("/api/read/product/recommendProductList")
    Observable<BaseResponse<RecommendBean>> getRecommedDate(@QueryMap Map<String, String> map);

    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("/api/my/order/delete")
    Observable<BaseResponse> deleteOrder(@FieldMap Map<String, Object> map);

    /**
     * 订单详情数据
     */
    @FormUrlEncoded
    @POST("/api/my/order/detail")
    Observable<BaseResponse<OrderDetailBean>> getDetailList(@FieldMap Map<String, Object> map);

    /**
     * 订单确认收货
     */
    @FormUrlEncoded
    @POST("/api/my/order/confirmReceived")
    Observable<BaseResponse> confirmOrder(@FieldMap Map<String, Object> map);
    //================订单模块================
    //================结算模块================

    /**
     * 开启结算
     */
    @FormUrlEncoded
    @POST("/api/checkout/initOrder")
    Observable<BaseResponse<ConfirmOrderBean>> initOrder(@FieldMap Map<String, String> map);

    /**
     * 展示结算订单
     */
    @FormUrlEncoded
    @POST("/api/checkout/showOrder")
    Observable<BaseResponse<ConfirmOrderBean>> showOrder(@Field("merchantId") String merchantId);

    /**
     * 保存优惠券
     */
    @FormUrlEncoded
    @POST("/api/checkout/saveCoupon")
    Observable<BaseResponse> saveCoupon(@FieldMap Map<String, String> map);

    /**
     * 获取优惠券列表
     */
    @GET("/api/checkout/getCoupons")
    Observable<BaseResponse<ConfirmCouponBean>> getCouponList(@QueryMap Map<String, String> map);

    /**
     * 获取实名认证信息
     */
    @POST("/ouser-center/realNameAuth/getRealNameAuthInfo.do")
    Observable<BaseResponse<VerifiedEntity>> postVerified();

    /**
     * 提交订单
     */
    @FormUrlEncoded
    @POST("/api/checkout/submitOrder")
    Observable<BaseResponse<SubmitOrderBean>> submitOrder(@FieldMap Map<String, String> map);

    /**
     * 提交身份信息
     */
    @POST("/order-app-api/v1/order/identity")
    Observable<BaseResponse<ConfirmOrderBean>> orderIdentity(@Body Map<String, String> map);

    /**
     * 保存佣金
     */
    @FormUrlEncoded
    @POST("/api/checkout/saveBrokerage")
    Observable<BaseResponse> saveBrokerage(@Field("usageAmount") String usageAmount);

    /**
     * 保存E点
     */
    @FormUrlEncoded
    @POST("/api/checkout/saveECard")
    Observable<BaseResponse> saveEdian(@Field("selected") String selected);

    /**
     * 保存U点
     */
    @FormUrlEncoded
    @POST("/api/checkout/saveUCard")
    Observable<BaseResponse> saveUdian(@Field("selected") String selected);

    /**
     * 保存积分
     */
    @FormUrlEncoded
    @POST("/api/checkout/savePoints")
    Observable<BaseResponse> savePoints(@Field("points") String points);

    //================结算模块================
}
