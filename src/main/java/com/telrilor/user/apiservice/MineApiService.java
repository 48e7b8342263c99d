/*
 * Declares the Retrofit endpoints behind the user's account area. They cover devices, privacy
 * switches, profile, wallet and cards, orders, coupons, points, favourites, phone change, search
 * history, third-party binding, login SMS, version checks, member codes and payment codes.
 * Retrofit builds the implementation from these annotations. Each method returns a cold Observable
 * that sends its request only on subscription and emits one BaseResponse parsed into the stated
 * type. The interface holds no state, so calls may come in any order. Paths that start with "/"
 * resolve from the host root of the base URL; the others resolve against the base URL's path.
 */
package com.telrilor.user.apiservice;

import com.google.gson.JsonObject;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.bean.user.GloablConfigBean;
import com.telrilor.library.commons.bean.user.ThirdPartBindItem;
import com.telrilor.library.commons.bean.wallet.PayTypeSortResult;
import com.telrilor.library.commons.bean.wallet.WalletCardListBean;
import com.telrilor.library.commons.bean.wallet.WalletStatusBean;
import com.telrilor.user.bean.AppVersionInfo;
import com.telrilor.user.bean.AssetsSummary;
import com.telrilor.user.bean.BalanceBean;
import com.telrilor.user.bean.BlackVipModule;
import com.telrilor.user.bean.CancelCollectionBean;
import com.telrilor.user.bean.CityBean;
import com.telrilor.user.bean.CouponShare;
import com.telrilor.user.bean.LoginResponseResultBean;
import com.telrilor.user.bean.MineCollctionGoodsBean;
import com.telrilor.user.bean.MineDeviceBean;
import com.telrilor.user.bean.MineUserInfoBeanType;
import com.telrilor.user.bean.MineWalletECardListBean;
import com.telrilor.user.bean.MineWalletRedemptionBean;
import com.telrilor.user.bean.MineWalletYcardRecordBean;
import com.telrilor.user.bean.MyFoodConsultantBean;
import com.telrilor.user.bean.MyOrderBean;
import com.telrilor.user.bean.MySmallOrangeCardBean;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.bean.NewestOrderBean;
import com.telrilor.user.bean.QrCodePayType;
import com.telrilor.user.bean.QueryBalanceBean;
import com.telrilor.user.bean.SmsValidateBean;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.bean.UserMyAppNewBean2;
import com.telrilor.user.bean.VerificationParamBean;
import com.telrilor.user.bean.VersionRecodeMsgBean;
import com.telrilor.user.bean.WalletyBeanAndPointBean;
import com.telrilor.user.bean.couponToken;
import com.telrilor.user.coupon.mallcoupon.beans.CouponListBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponTitleBean;
import com.telrilor.user.coupon.mallcoupon.beans.NearExpireNumBean;
import com.telrilor.user.onecode.bean.CommonTokenBean;
import com.telrilor.user.onecode.bean.IsOpenNoSensePayBean;
import com.telrilor.user.onecode.bean.NoSenseCodeBean;
import com.telrilor.user.onecode.bean.WalletSettingBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * There are no fields or default methods, so every request detail comes from the annotations
 * alone. Editing a path, verb or parameter annotation here changes what goes on the wire for every
 * caller.
 */
public interface MineApiService {


    /**
     * The body is a raw okhttp RequestBody, which Retrofit sends without conversion, so the caller
     * must already have serialized it as JSON. The Content-Type header given here overrides
     * whatever media type that body carries.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/ouser-web/device/get.do")
    Observable<BaseResponse<List<MineDeviceBean>>> getDevicesInfo(@Body RequestBody requestBody);

    /**
     * Same raw JSON body contract as getDevicesInfo. The response type is the raw BaseResponse, so
     * callers can only read its generic fields, not typed data.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/ouser-web/device/del.do")
    Observable<BaseResponse> deleteDevice(@Body RequestBody requestBody);


    /**
     * Sends a DELETE with no body. clickTime travels in the query string as its decimal text, for
     * example 5 becomes clickTime=5.
     */
    @DELETE("/user-app-api/privacy/browseHistory")
    Observable<BaseResponse<Boolean>> deleteBrowseHistory(@Query("clickTime") long clickTime);

    /**
     * The JsonObject is written as the request body by the configured converter, unchanged. The
     * Boolean result holds the server's answer.
     */
    @POST("/user-app-api/privacy/browseAdnSearch")
    Observable<BaseResponse<Boolean>> setSaveBrowseAndSearch(@Body JsonObject jsonObject);

    /**
     * Has the same request and response shape as setSaveBrowseAndSearch, but targets a separate
     * endpoint.
     */
    @POST("/user-app-api/privacy/recommendation")
    Observable<BaseResponse<Boolean>> setSaveRecommendation(@Body JsonObject jsonObject);

    /**
     * Each map entry becomes one query pair. A null key or value makes Retrofit throw when it
     * builds the request, so that error comes from subscribing, not from the network.
     */
    @GET("/user-app-api/v1/my/info")
    Observable<BaseResponse<MineUserInfoBeanType>> initHeadInfo(@QueryMap Map<String, String> map);

    /**
     * Query pairs come from the map as in initHeadInfo. The data field is parsed as a list of
     * GloablConfigBean.
     */
    @GET("/im/appModule")
    Observable<BaseResponse<List<GloablConfigBean>>> getConfig(@QueryMap Map<String, String> map);

    /**
     * Retrofit substitutes code into the {code} segment after URL-encoding it. For example, "abc"
     * requests /api/location/list/abc. A null code makes the request fail to build.
     */
    @GET("/api/location/list/{code}")
    Observable<BaseResponse<List<CityBean>>> getAreaList(@Path("code") String code);

    /**
     * The result is a list, so an account with nothing to summarize is expected to give an empty
     * or missing list rather than an error.
     */
    @GET("/user-app-api/v1/my/assetsSummary")
    Observable<BaseResponse<List<AssetsSummary>>> getAssetsSummary(@QueryMap Map<String, String> params);

    /**
     * Returns MyWalletBean. The same bean type is also used by getYCardBalance, so a change to
     * that bean affects both endpoints.
     */
    @GET("/pmz-api-application/my/wallet/summary")
    Observable<BaseResponse<MyWalletBean>> initMyWalletInfo(@QueryMap Map<String, String> stringStringMap);

    /**
     * Parameters are passed through as query pairs. The response is a single
     * MineWalletECardListBean rather than a list.
     */
    @GET("/pmz-api-application/my/wallet/ECardList")
    Observable<BaseResponse<MineWalletECardListBean>> getMyWalletECardList(@QueryMap Map<String, String> map);


    /**
     * Shares its response type, MyWalletBean, with initMyWalletInfo, although it calls a different
     * host path.
     */
    @GET("/api/my/wallet/YBalance")
    Observable<BaseResponse<MyWalletBean>> getYCardBalance(@QueryMap Map<String, String> map);

    /**
     * Takes no arguments, so the request has no query string and no body.
     */
    @GET("/lyf-wallet/v1/wallet/cardList")
    Observable<BaseResponse<List<WalletCardListBean>>> getCardList();


    @GET("/order-app-api/v2/order/summary")
    Observable<BaseResponse<MyOrderBean>> initMyOrderInfo(@Query("terminalCode") String terminalCode);


    /**
     * Query pairs come from the caller's map, for example paging values supplied as strings.
     */
    @GET("/api/my/wallet/YRecordList")
    Observable<BaseResponse<MineWalletYcardRecordBean>> getYCardRecordList(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters. The data field is parsed as a list of UserMyAppNewBean2.
     */
    @GET("/user-app-api/v1/applications")
    Observable<BaseResponse<List<UserMyAppNewBean2>>> initMyAppInfoNew2();


    /**
     * The map is serialized as a JSON object body, not as query pairs. The data field is parsed as
     * a list of the nested item type.
     */
    @POST("/comment-app-api/v1/consultant/list/ten")
    Observable<BaseResponse<List<MyFoodConsultantBean.MyFoodConsultantItemBean>>> getFoodConsultant(@Body Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/my/user/updateInfo")
    Observable<BaseResponse> updateuUserInfo(@FieldMap Map<String, String> map);

    /**
     * Form-encoded like updateuUserInfo. The data field is parsed into NewestOrderBean.
     */
    @FormUrlEncoded
    @POST("/api/my/order/findRecentOrders")
    Observable<BaseResponse<NewestOrderBean>> getNewstOrderData(@FieldMap Map<String, String> map);

    /**
     * The map is sent as form fields, and the result has no typed data beyond BaseResponse.
     */
    @FormUrlEncoded
    @POST(" /api/my/coupon/bindCoupon")
    Observable<BaseResponse> addCouponData(@FieldMap Map<String, String> map); //绑定优惠券


    /**
     * Takes no arguments. The returned list of CouponTitleBean drives the tabs that the coupon
     * list queries.
     */
    @GET("/coupon-app-api/coupon/user/v4/my/couponTab")
    Observable<BaseResponse<List<CouponTitleBean>>> getCouponTab();

    /**
     * Values are Objects, and each one is turned into query text through its string form. For
     * example, {"pageNo": 1} yields pageNo=1, so numbers need not be preconverted.
     */
    @GET("/coupon-app-api/coupon/user/v4/my/tab/coupon")
    Observable<BaseResponse<CouponListBean>> getCouponsList(@QueryMap Map<String, Object> map);

    /**
     * Query values are converted to text as in getCouponsList. The count comes back inside
     * NearExpireNumBean.
     */
    @GET("/coupon-app-api/coupon/user/v4/my/nearExpireNum")
    Observable<BaseResponse<NearExpireNumBean>> getCouponsNearExpireNum(@QueryMap Map<String, Object> urlParams);

    /**
     * Shares the CouponListBean result type with getCouponsList, so both lists parse the same way.
     */
    @GET("/coupon-app-api/coupon/user/v4/my/tab/couponRecord")
    Observable<BaseResponse<CouponListBean>> getCouponsRecordList(@QueryMap Map<String, Object> urlParams);

    /**
     * Sends form fields. The returned ShareBean is a shared library type, not a user-module bean.
     */
    @FormUrlEncoded
    @POST(" /api/promotion/coupon/share")
    Observable<BaseResponse<ShareBean>> getCouponGiftData(@FieldMap Map<String, String> map);

    /**
     * Sends form fields. The response is parsed into BalanceBean.
     */
    @FormUrlEncoded
    @POST("/api/my/point/account")
    Observable<BaseResponse<BalanceBean>> getPointAccount(@FieldMap Map<String, String> map);

    /**
     * Sends form fields. A single WalletyBeanAndPointBean carries both kinds of records.
     */
    @FormUrlEncoded
    @POST("/api/my/point/list")
    Observable<BaseResponse<WalletyBeanAndPointBean>> getPointAndyBeanList(@FieldMap Map<String, String> map);


    /**
     * A GET whose query pairs come from the map. The result is parsed into
     * MineWalletRedemptionBean.
     */
    @GET("/api/promotion/coupon/redemption")
    Observable<BaseResponse<MineWalletRedemptionBean>> getRedemptionList(@QueryMap Map<String, String> map);


    /**
     * Sends three separate query parameters. The int sortType is always sent, while null page
     * strings are left out. For example, "1", "20" and 0 give ?pageNum=1&pageSize=20&sortType=0.
     */
    @GET("/product-app-api/v1/product/favourite")
    Observable<BaseResponse<MineCollctionGoodsBean>> getGoods(@Query("pageNum") String pageNum,
                                                              @Query("pageSize") String pageSize,
                                                              @Query("sortType") int sortType);


    /**
     * The map is serialized as a JSON body. The data comes back as a plain String.
     */
    @POST("/product-app-api/v1/product/remind/activity")
    Observable<BaseResponse<String>> priceReductionTips(@Body Map<String, Object> map);

    @HTTP(method = "DELETE", path = "/product-app-api/v1/product/batch/favourite", hasBody = true)
    Observable<BaseResponse<Boolean>> productDetailsCancelFavourite(@Body CancelCollectionBean cancelCollectionBean);

    /**
     * Has the same body and result shape as priceReductionTips, but posts to the arrival endpoint.
     */
    @POST("/product-app-api/v1/product/remind/arrival")
    Observable<BaseResponse<String>> arrivalRemindTips(@Body Map<String, Object> map);


    /**
     * The JsonObject is sent as the body. The data is typed Object, so callers rely on the
     * response status rather than on a specific shape.
     */
    @POST("/pmz-api-application/my/wallet/revokeEcardPresent")
    Observable<BaseResponse<Object>> revokeECardGift(@Body JsonObject jsonObject);


    /**
     * The Java parameter code is sent as the couponCode query value.
     */
    @GET("/coupon-app-api/coupon/share")
    Observable<BaseResponse<CouponShare>> couponShareInfo(@Query("couponCode") String code);

    /**
     * Sends the uuid as the couponToken query value and also serializes a couponToken bean as the
     * PUT body, so both travel together.
     */
    @PUT("/coupon-app-api/coupon/share")
    Observable<BaseResponse<Boolean>> couponShareInfoStatus(@Query("couponToken") String uuid, @Body couponToken jsonObject);


    /**
     * A PUT whose map is serialized as a JSON body. The result is typed Object.
     */
    @PUT("/cstore-trade-app-api/order/pickupPerson")
    Observable<BaseResponse<Object>> updateConsigneeInfo(@Body Map<String, String> map);


    /**
     * The SmsValidateBean is serialized as the PUT body. The data comes back as a String.
     */
    @PUT("/user-app-api/v1/my/updatePhone")
    Observable<BaseResponse<String>> updatePhone(@Body SmsValidateBean bean);


    /**
     * Sends a DELETE with no parameters and no body, so the request carries nothing about which
     * entries to remove.
     */
    @DELETE("/search-app-api/v1/search/history")
    Observable<BaseResponse<Boolean>> deleteNewSearchHistory();

    /**
     * Query pairs come from the map. The data field is parsed as a list of the nested card item
     * type.
     */
    @GET("/user-app-api/v1/my/cardSummary")
    Observable<BaseResponse<List<MySmallOrangeCardBean.MySmallOrangeCardItemBean>>> getCardSummary(@QueryMap Map<String, String> map);


    //获取第三方信息
    @POST("user-app-api/privacy/authorizes")
    Observable<BaseResponse<List<ThirdPartBindItem>>> getThirdPartyBindInfo(@Body Map<String, Object> map);

    /**
     * 绑定第三方
     *
     * @param map
     * @return
     */
    @POST("user-app-api/privacy/authorize")
    Observable<BaseResponse> bindThirdParty(@Body Map<String, Object> map);


    /**
     * 解除绑定
     *
     * @param map
     * @return
     */
    @HTTP(method = "DELETE", path = "user-app-api/privacy/authorize", hasBody = true)
    Observable<BaseResponse> unBindPartyBind(@Body Map<String, Object> map);


    /**
     * 登录之后退出登录
     *
     * @return
     */
    @DELETE("/user-app-api/logout")
    Observable<BaseResponse> loginOut();

    /**
     * 发送短信验证码
     *
     * @param verificationParamBean
     * @return
     */
    @POST("/user-app-api/sms/captcha")
    Observable<BaseResponse<LoginResponseResultBean>> loginSmsSend(@Body VerificationParamBean verificationParamBean);

    @POST("/user-app-api/sms/captcha/check")
    Observable<BaseResponse<String>> smsCheck(@Body VerificationParamBean params);

    /**
     * 当前版本
     *
     * @return
     */
    @GET("/advert-app-api/app/version/v1/{versionCode}/info")
    Observable<BaseResponse<AppVersionInfo>> checkVersionInfo(@Path("versionCode") String clientVersionCode);

    /**
     * 版本更新记录
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("advert-app-api/app/version/v1/0/versions")
    Observable<BaseResponse<VersionRecodeMsgBean>> getVersionRecodeInfo(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 会员码
     *
     * @param params
     * @return
     */
    @GET("/member-app-code/v2/member/code")
    Observable<BaseResponse<CommonTokenBean>> getMemberCode(@QueryMap Map<String, String> params);

    /**
     * 是否开通无感扫码支付
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/pmz-api-application/v1/pmz/application/contract/contractStatus")
    Observable<BaseResponse<IsOpenNoSensePayBean>> isOpenNoSensePay();

    /**
     * 获取无感扫码支付类型
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/pmz-api-application/v1/pmz/application/contract/payConfig")
    Observable<BaseResponse<List<QrCodePayType>>> contractPayConfig();


    /**
     * 开通无感支付
     *
     * @param params
     * @return
     */
    @POST("/pmz-api-application/v1/pmz/application/contract/applyContract")
    Observable<BaseResponse> OpenNoSensePay(@Body Map<String, String> params);


    /**
     * 关闭无感支付
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/pmz-api-application/v1/pmz/application/contract/relieveContract")
    Observable<BaseResponse> closeOpenNoSensePay();


    /**
     * 获取无感支付码
     *
     * @param params
     * @return
     */
    @POST("/pmz-api-application/v1/pmz/application/contract/commonPayCode")
    Observable<BaseResponse<NoSenseCodeBean>> getNoSensePayCode(@Body Map<String, Object> params);

    //黑卡会员模块
    @GET("/paid-member-app-api/v1/channelPage/blackVipModule")
    Observable<BaseResponse<BlackVipModule>> blackVipModule(@Query("clientType") String clientType);


    /**
     * 查询钱包余额
     *
     * @return
     */
    @GET("/lyf-wallet/wallet/queryBalance")
    Observable<BaseResponse<QueryBalanceBean>> getWalletBalance();

    /**
     * 修改支付密码
     *
     * @param map
     * @return
     */
    @POST("/lyf-wallet/wallet/changePayPwd")
    Observable<BaseResponse<WalletSettingBean>> changePayPwd(@Body Map<String, Object> map);

    /**
     * 查询用户钱包信息
     *
     * @return
     */
    @GET("/lyf-wallet/v1/wallet/userInfo")
    Observable<BaseResponse<WalletStatusBean>> getWalletStatus();

    /**
     * 设置默认支付方式
     *
     * @param hashMap
     * @return
     */
    @POST("/lyf-wallet/v1/wallet/setDefaultPay")
    Observable<BaseResponse<PayTypeSortResult>> setDefaultPay(@Body HashMap<String, String> hashMap);

    /**
     * 绑定电子卡
     *
     * @param uploadMap
     * @return
     */
    @POST("/pmz-api-application/my/wallet/bindECardV1")
    Observable<BaseResponse<UserBindECardBean>> userBindEcard(@Body Map<String, Object> uploadMap);
}
