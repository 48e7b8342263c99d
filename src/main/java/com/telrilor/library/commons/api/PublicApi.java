/*
 * Declares the HTTP endpoints that the app's shared code calls, covering wallet, push alias,
 * logout, video, location, uploads, real-name checks, carts, checkout, payment, invoices, tasks,
 * login auth, product detail and page data. Retrofit builds the implementation from these
 * annotations, and the interface holds no state. Each method returns an RxJava Observable of
 * BaseResponse wrapping the decoded payload, and the request goes out only when that Observable is
 * subscribed. Arguments reach the request in different ways. @Field and @FieldMap become form
 * fields, @Body goes through the converter or is sent as a raw RequestBody, @Query, @QueryMap and
 * @Path fill the URL, and @Url supplies the whole target.
 */
package com.telrilor.library.commons.api;

import com.google.gson.JsonObject;
import com.telrilor.library.commons.bean.addCart.AddCartResultBean;
import com.telrilor.library.commons.bean.address.AreaCode;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.cloudstore.CloudStoreCartSummaryBean;
import com.telrilor.library.commons.bean.cloudstore.RequestAddShopCartBean;
import com.telrilor.library.commons.bean.community.UploadFileResponse;
import com.telrilor.library.commons.bean.community.UploadFileResponse1;
import com.telrilor.library.commons.bean.file.UploadFileResult;
import com.telrilor.library.commons.bean.growth.TaskGrowthBean;
import com.telrilor.library.commons.bean.homepager.PageInfoBean;
import com.telrilor.library.commons.bean.lib.LyfAuthBean;
import com.telrilor.library.commons.bean.lib.QIYuBeanData;
import com.telrilor.library.commons.bean.lib.ShareRedPacketBean;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.order.InvoiceStatusBean;
import com.telrilor.library.commons.bean.pay.PayTypeListBean;
import com.telrilor.library.commons.bean.pay.PrePayInfoBean;
import com.telrilor.library.commons.bean.product.ECardShareDetails;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.product.StockPriceBean;
import com.telrilor.library.commons.bean.recommend.PrivacyRecommendationBean;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.library.commons.bean.user.GloablConfigBean;
import com.telrilor.library.commons.bean.user.UploadImgBean;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.helper.location.bean.SLocationResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * A path that starts with a slash resolves against the host root of the base URL and drops any
 * base path. getShopCartList has no leading slash, so it resolves relative to the base URL's path
 * instead. initVerifiedInfo and getAuthInfo hit the same endpoint and differ only in how the
 * payload is decoded. The two addShopCart overloads also share one path and send either a bean or
 * a map as the JSON body.
 */
public interface PublicApi {

    /**
     * The method takes no arguments, so the request is fixed. The result arrives as a
     * WalletUserInfoBean inside BaseResponse.
     */
    @GET("/lyf-wallet/wallet/walletUserInfo")
    Observable<BaseResponse<WalletUserInfoBean>> getWalletInfo();

    @FormUrlEncoded
    @POST("/api/social/vl/device/bundleAlias")
    Observable<BaseResponse<String>> bundleAlias(@FieldMap Map<String, String> map);


    //账号退出登录
    @DELETE("/user-app-api/logout")
    Observable<BaseResponse> loginOut();

    //视频背景图
    @PUT("/video-app-api/v1/user/home/update")
    Observable<BaseResponse<String>> updateBg(@Query("authorBackImage") String bg);

    /**
     * There is no form encoding here, so the converter serializes the HashMap as the body. The
     * parameter type means callers must pass a HashMap, not just any Map. The raw BaseResponse
     * leaves the payload untyped.
     */
    @POST("/video-app-api/v1/video/watch")
    Observable<BaseResponse> uploadVideoWatch(@Body HashMap<String, Object> map);

    @GET("/api/location/getArea?countryName=中国")
    Observable<BaseResponse<AreaCode>> getArea(@Query("provinceName") String province, @Query("cityName") String city, @Query("areaName") String areaName);

    // 上传文件
    @POST("/sns/file/lyfcdnfileUpload")
    Observable<BaseResponse<List<UploadFileResponse>>> uploadFile(@Body RequestBody requestBody);

    // 上传文件
    @POST("/sns/v3/post/postFileUpload")
    Observable<BaseResponse<UploadFileResponse1>> uploadFileV2(@Body RequestBody requestBody);

    //埋点
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> getDotData(@Url String url, @FieldMap Map<String, String> map);

    //上传定位信息
    @POST("/geo-app-api/api/geo/amap/user/v1")
    Observable<BaseResponse> uploadUserLocation(@Body Map<String, Object> map);

    //获取用户上次上传的定位信息
    @GET("/geo-app-api/api/geo/amap/user/default/v1")
    @Headers({"CONNECT_TIMEOUT:2000", "READ_TIMEOUT:2000", "WRITE_TIMEOUT:2000"})
    Observable<BaseResponse<SLocationResult>> getUserLocation();

    /**
     * 提交隐私政策协议
     */
    @POST("/userapp/api/v1/user/privacyPolicy/createPrivacyPolicyLog")
    Observable<BaseResponse<Boolean>> agreePrivacyProtocal(@Body RequestBody requestBody);

    /**
     * 获取智能促销配置信息
     */
    @GET("/im/appModule")
    Observable<BaseResponse<List<GloablConfigBean>>> getConfig(@QueryMap Map<String, String> map);

    /**
     * 查询个人是否认证
     */
    @GET("/user-app-api/v1/user/realname/authentication")
    Observable<BaseResponse<VerifiedBean>> initVerifiedInfo();

    /**
     * 查询个人是否认证
     */
    @GET("/user-app-api/v1/user/realname/authentication")
    Observable<BaseResponse<Object>> getAuthInfo();

    /**
     * The form fields come straight from the caller's map, so the field names and values are the
     * caller's responsibility. The raw BaseResponse means only the status wrapper is read, and no
     * payload type is decoded.
     */
    @FormUrlEncoded
    @POST("/ouser-center/realNameAuth/addRealNameAuthInfo.do")
    Observable<BaseResponse> addVefi(@FieldMap Map<String, String> map);

    /**
     * This takes the same field-map shape as addVefi, and only the path differs. The caller
     * therefore chooses between add and modify by which method it calls.
     */
    @FormUrlEncoded
    @POST("/ouser-center/realNameAuth/modifyRealNameAuthInfo.do")
    Observable<BaseResponse> modifyVefi(@FieldMap Map<String, String> map);

    //图片上传
    @Multipart
    @POST("/api/fileUpload/putObjectWithForm.do")
    Observable<BaseResponse<UploadImgBean>> uploadSinglePicture(@Part("file\"; filename=\"image.jpg") RequestBody avatar);

    //获取购物车信息
    @GET("/api/cart/count")
    Observable<BaseResponse> getCartCount();

    //添加商品到购物车
    @FormUrlEncoded
    @POST("/api/cart/addItem")
    Observable<BaseResponse<AddCartResultBean>> addCart(@FieldMap Map<String, String> map);

    //商品立即购买
    @FormUrlEncoded
    @POST("/api/checkout/quickPurchase")
    Observable<BaseResponse<ConfirmOrderBean>> buyNow(@FieldMap Map<String, String> map);

    //获取购物车列表
    @FormUrlEncoded
    @POST("/api/cart/list")
    Observable<BaseResponse<ShopCartBean>> getShopCart(@FieldMap Map<String, String> map);

    //查询支付方式
    @POST("/pmz-api-application/v1/pay/cashier/checkout/getPayGateway")
    Observable<BaseResponse<PayTypeListBean>> getPayGateway(@Body Map<String, String> map);

    //获取支付订单信息
    @POST("/pmz-online-pay-api/v1/pay/cashier/createPay")
    Observable<BaseResponse<PrePayInfoBean>> createPay(@Body Map<String, String> map);

    //商品详情dolphin数据
    @GET("/advert-app-api/advert/dolphin/list")
    Observable<BaseResponse<FuncBean>> getAd(@QueryMap Map<String, String> map);

    //保存发票类型
    @FormUrlEncoded
    @POST("/api/checkout/saveRemark")
    Observable<BaseResponse> saveRemark(@FieldMap Map<String, String> map);

    //实时计算钱数
    @GET("/api/realTime/getPriceStockList")
    Observable<BaseResponse<StockPriceBean>> getCurrentPrice(@QueryMap Map<String, String> map);

    //查询是否开票
    @POST("/invoice-app-api/v1/api/app/invoice/order/getInvoice")
    Observable<BaseResponse<InvoiceStatusBean>> getInvoiceStatus(@Body Map<String, String> map);

    /**
     * 查询个人隐私相关推荐
     */
    @GET("/user-app-api/privacy/config")
    Observable<BaseResponse<PrivacyRecommendationBean>> getQueryRecommendation();

    //七鱼客服送渠道
    @FormUrlEncoded
    @POST("/customer/user/getInfo.do")
    Observable<BaseResponse<QIYuBeanData>> qiyuServicePolicy(@Field("platform") String platform);

    //分享红包
    @GET("/promotion-app-api/v2/redActivity/shareRedPacket/{orderCode}")
    Observable<BaseResponse<ShareRedPacketBean>> shareRedPacket(@Path("orderCode") String orderCode);

    //获取成长值签到数据
    @GET("/user-task-app-api/v1/user/task/growth")
    Observable<BaseResponse<TaskGrowthBean>> getTaskGrowth();

    //完成任务
    @POST("/user-task-app-api/v1/user/task/trigger")
    Observable<BaseResponse<Boolean>> finishTaskGrowth(@Body Map<String, Object> map);

    //获取上传短视频授权
    @GET("/video-app-api/v1/file/auth")
    Observable<BaseResponse<String>> getUploadFileAuth(@Query("fileType") String fileType);

    @POST
    Observable<BaseResponse<UploadFileResult>> uploadShortVideo(@Url String url, @Body RequestBody requestBody);

    /**
     * This is the PUT counterpart of uploadShortVideo, and it also adds two query parameters. For
     * example, a url of "/up" with authCode "a1" and fileName "v.mp4" becomes
     * "/up?authCode=a1&fileName=v.mp4". A null authCode or fileName is dropped from the URL rather
     * than sent empty.
     */
    @PUT
    Observable<BaseResponse<UploadFileResult>> uploadShortVideo2(@Url String url, @Query("authCode") String authCode, @Query("fileName") String fileName, @Body RequestBody requestBody);

    //获取搜索热点词
    @GET("/search-app-api/index/search/hint/list")
    Observable<BaseResponse<SearchHintData>> getSearchHint(@Query("searchSource") String searchSource);

    //授权登录获取appId
    @GET("/lyf-user/auth/{appId}/code")
    Observable<BaseResponse<LyfAuthBean>> authAppIdCode(@Path("appId") String appId);

    //确认授权
    @GET("/lyf-user/auth/{appId}/allow")
    Observable<BaseResponse<LyfAuthBean>> authAppIdAllow(@Path("appId") String appId);

    //合作商城添加购物车
    @POST("/cstore-trade-app-api/cart/item")
    Observable<BaseResponse<AddCartResultBean>> addShopCart(@Body RequestAddShopCartBean requestAddShopCartBean);

    //添加商品到购物车
    @POST("/cstore-trade-app-api/cart/item")
    Observable<BaseResponse<AddCartResultBean>> addShopCart(@Body Map<String, String> requestMap);

    //获取购物车列表
    @GET("cstore-trade-app-api/cart/items")
    Observable<BaseResponse<ShopCartBean>> getShopCartList(@Query("sessionId") String sessionId, @Query("storeCode") String storeCode);

    /**
     * 批量添加购物车
     */
    @POST("/cstore-trade-app-api/cart/items")
    Observable<BaseResponse<Boolean>> batchAddShopCart(@Body Map<String, Object> items);


    /**
     * 获取购物车汇总信息
     */
    @GET("/cstore-trade-app-api/cart/summary")
    Observable<BaseResponse<CloudStoreCartSummaryBean>> getShopCartSummary(@Query("sessionId") String sessionId, @Query("storeCode") String storeCode);


    /**
     * 合作商城清空购物车
     */
    @POST("/cstore-trade-app-api/cart/cart/clear")
    Observable<BaseResponse<Boolean>> clearCart(@Body RequestAddShopCartBean requestAddShopCartBean);

    /**
     * 获取商详信息
     */
    @GET("/product-app-api/v2/product/{mpId}")
    Observable<BaseResponse<JsonObject>> getProductDetailsBaseInfo(@Path("mpId") String mainProductCode, @Query("selectedAreaCode") String areaCode, @Query("addressId") String addressId, @Query("selectedNum") int number);

    /**
     * 获取合作商城商品详情页
     */
    @GET("/cstore-app-api/product/{smpId}")
    Observable<BaseResponse<JsonObject>> getCloudStoreProductDetailsBaseInfo(@Path("smpId") String smpId, @Query("storeCode") String storeCode, @Query("selectedNum") int selectedNum);

    /**
     * 页面信息
     */
    @GET("/cms/page/getModuleListById")
    Observable<BaseResponse<PageInfoBean>> getPageInfoByPageId(@Query("pageId") String pageId, @Query("cityCode") String cityCode, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * 绑定宜e卡
     */
    @POST("/pmz-api-application/my/wallet/bindECardV1")
    Observable<BaseResponse> bindECard(@Body Map<String, String> map);

    /**
     * 分享宜e卡详情
     */
    @POST("/pmz-api-application/my/wallet/queryPresentYcard")
    Observable<BaseResponse<ECardShareDetails>> queryPresentYcard(@Body Map<String, String> map);
}
