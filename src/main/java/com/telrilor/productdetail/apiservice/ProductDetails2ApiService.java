/*
 * Declares the Retrofit HTTP endpoints used by the product detail pages, covering product and
 * cloud-store info, specifications, recommendations, sharing, rebates, favourites, comments,
 * addresses, reminders, cart, live broadcasts and store follows. Each method returns an RxJava
 * Observable of BaseResponse, so the request is built from the annotations and sent only once the
 * Observable is subscribed. The product-app-api routes are keyed by mpId, the cloud-store routes
 * by smpId with storeCode, and the query-style comment routes by skuCode with channel and
 * unitCode, so callers must pass the identifier each route expects. Paths that begin with a slash
 * resolve against the host of the base URL, while the live-broadcast path has none and so resolves
 * relative to the base URL's own path.
 */
package com.telrilor.productdetail.apiservice;

import com.telrilor.cloudproductdetail.bean.CartRequest;
import com.telrilor.cloudproductdetail.bean.CartResponse;
import com.telrilor.cloudproductdetail.bean.CloudGetPriceRequest;
import com.telrilor.cloudproductdetail.bean.CloudStoreBannerCoupon;
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo;
import com.telrilor.cloudproductdetail.bean.OrderInitRequest;
import com.telrilor.cloudproductdetail.bean.OrderInitResponse;
import com.telrilor.library.cloud_store.CloudStoreByCode;
import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.share.WeiXinShareSchemeBean;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;
import com.telrilor.productdetail.address.bean.Area;
import com.telrilor.productdetail.address.bean.MyAddress;
import com.telrilor.productdetail.detail.bean.BaseInfo;
import com.telrilor.productdetail.detail.bean.CommissionBean;
import com.telrilor.productdetail.detail.bean.MerchantInfo;
import com.telrilor.productdetail.detail.bean.RebateMoneyBean;
import com.telrilor.productdetail.detail.bean.ShareCode;
import com.telrilor.productdetail.evaluate.bean.AiReviewsSummaryBean;
import com.telrilor.productdetail.evaluate.bean.EvaluateResponse;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryResponse;
import com.telrilor.productdetail.evaluate.bean.ProductLiveBean;
import com.telrilor.productdetail.recommend.bean.RecommendBean;
import com.telrilor.selectspecifications.bean.SimpleSkusBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 商品详情service
 */
public interface ProductDetails2ApiService {

    /**
     * 获取基本信息（包含推荐商品）
     *
     * @param skuCode                 skuCode
     * @param selectedAreaCode        selectedAreaCode
     * @param defaultSearchAddressCode 地址id
     * @param selectedNum             选择的数量
     * @return
     */

    @GET("/product-app-api/v2/product/{mpId}")
    Observable<BaseResponse<BaseInfo>> getProductDetailsBaseInfo(@Path("mpId") String skuCode
            , @Query("selectedAreaCode") String selectedAreaCode
            , @Query("addressId") String defaultSearchAddressCode
            , @Query("selectedNum") int selectedNum);

    /**
     * 云仓商品详情基础信息
     * @param smpId
     * @param storeCode
     * @param selectedNum 选择的数量
     * @return
     */
    @GET("/cstore-app-api/product/{smpId}")
    Observable<BaseResponse<CloudStoreBaseInfo>> getCloudStoreProductDetailsBaseInfo(@Path("smpId") String smpId,
                                                                                     @Query("storeCode") String storeCode,
                                                                                     @Query("selectedNum") int selectedNum);

    /**
     * 获取云仓商品详情 促销信息及优惠券
     * @param smpId
     * @param storeCode
     * @param originType
     * @return
     */
    @GET("/cstore-app-api/product/detail/bannerAndCouponList")
    Observable<BaseResponse<CloudStoreBannerCoupon>> getCloudStoreProductDetailsBannerCoupon(@Query("smpId") String smpId,
                                                                                             @Query("storeCode") String storeCode,
                                                                                             @Query("originType") int originType);

    /**
     * 获取商品规格信息
     *
     * @param mpId
     * @return
     */
    @GET("/product-app-api/v1/product/{mpId}/specification")
    Observable<BaseResponse<NewSpecBean>> specificationList(@Path("mpId") String mpId);

    /**
     * 获取某一规格组合下对应的商品信息（可以用来获取规格组合对应的mpId、图片、地址选择下的价格等）
     *
     * @param valueIds 规格组合的valueIds，id之间用“|”间隔
     * @return
     */
    @GET("/product-app-api/v1/specification/product")
    Observable<BaseResponse<SpecProductBean>> specificationProduct(@Query("valueIds") String valueIds);


    /**
     * 获取商品推荐列表
     *
     * @param mpId
     * @return
     */
    @GET("/product-app-api/v1/product/recommend")
    Observable<BaseResponse<List<RecommendBean>>> getProductDetailsRecommend(@Query("mpId") String mpId);

    /**
     * 获取商品相似商品推荐列表
     *
     * @param mpId
     * @return
     */
    @GET("/product-app-api/v1/product/{mpId}/similarRecommend")
    Observable<BaseResponse<List<RecommendBean>>> getProductDetailsSimilarRecommend(@Path("mpId") String mpId);

    /**
     * 获取商品分享信息
     *
     * @param skuCode 商品编号
     * @return
     */
    @GET("/miniapp-bff/miniapp/app/user/shareCode")
    Observable<BaseResponse<ShareCode>> getProductShareCode(@Query("itemId") String skuCode);

    /**
     * 获取商品返利金额信息
     *
     * @param mpId
     * @return
     */
    @GET("/product-app-api/v1/product/{mpId}/commission")
    Observable<BaseResponse<CommissionBean>> getRebateMoney(@Path("mpId") String mpId);

    /**
     * 获取商品返利金额信息V2
     *
     * @param mpId
     * @return
     */
    @GET("/miniapp-bff/miniapp/app/product/commission/rules")
    Observable<BaseResponse<RebateMoneyBean>> getRebateMoneyV2(@Query("itemId") String mpId);

    /**
     * 获取商家列表下面的某一商户
     *
     * @param merchantId
     * @return
     */
    @GET("/merchant-app-api/v1/merchant/{merchantId}/summary")
    Observable<BaseResponse<MerchantInfo>> getProductDetailsMerchantInfo(@Path("merchantId") String merchantId);


    /**
     * 用户是否收藏
     *
     * @param mpId
     * @return
     */
    @GET("/product-app-api/v1/product/{mpId}/favourite")
    Observable<BaseResponse<Boolean>> getProductDetailsIsFavourite(@Path("mpId") String mpId);

    /**
     * 收藏接口
     *
     * @param mpId
     * @return
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("/product-app-api/v1/product/{mpId}/favourite")
    Observable<BaseResponse<Boolean>> productDetailsPostFavourite(@Path("mpId") String mpId);

    /**
     * 取消收藏接口
     *
     * @param mpId
     * @return
     */
    @DELETE("/product-app-api/v1/product/{mpId}/favourite")
    Observable<BaseResponse<Boolean>> productDetailsCancelFavourite(@Path("mpId") String mpId);

    /**
     * Puts mpId into the path with percent-encoding, so a slash inside the value cannot split the
     * route, and Retrofit rejects a null mpId with an IllegalArgumentException before any request
     * is made. This route is keyed on mpId and returns EvaluateSummaryResponse, whereas
     * getNewProductDetailsSummary is keyed on skuCode, channel and unitCode and returns
     * EvaluateSummaryBean. The two results are different types and cannot be swapped, and a caller
     * holding only a skuCode needs the other method.
     */
    @GET("/comment-app-api/v1/product/{mpId}/comment/summary")
    Observable<BaseResponse<EvaluateSummaryResponse>> getProductDetailsSummary(@Path("mpId") String mpId);


    /**
     * Sends skuCode, channel and unitCode as query parameters, and Retrofit leaves out any of them
     * that is null rather than sending an empty value, so a missing channel or unitCode removes
     * that key from the URL entirely. It returns the same EvaluateSummaryBean type as
     * getNewProductDetailsSummary and uses the same three keys as getProductDetailsComments, so
     * one skuCode, channel and unitCode triple serves all three calls.
     */
    @GET("/comment-app-api/comment/product/v1/label")
    Observable<BaseResponse<EvaluateSummaryBean>> getProductDetailsLabel(@Query("skuCode") String skuCode,
                                                                         @Query("channel") String channel,
                                                                         @Query("unitCode") String unitCode);


    /**
     * Fetches one page of comments. pageNo, pageSize and filterTag are primitive ints, so they are
     * always sent, even when 0, while a null labelName is omitted. Parameters are appended in
     * declaration order. For example, skuCode "A", channel "B", unitCode "C", pageNo 1, pageSize
     * 10, filterTag 0 and a null labelName give
     * ?skuCode=A&channel=B&unitCode=C&pageNo=1&pageSize=10&filterTag=0. The method forwards these
     * values unchanged and does no range checks of its own.
     */
    @GET("/comment-app-api/comment/product/v1/page")
    Observable<BaseResponse<EvaluateResponse>> getProductDetailsComments(@Query("skuCode") String skuCode,
                                                                         @Query("channel") String channel,
                                                                         @Query("unitCode") String unitCode,
                                                                         @Query("pageNo") int pageNo,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("filterTag") int filterTag,
                                                                         @Query("labelName") String labelName);

    /**
     * 获取商品详情评价摘要
     *
     * @param skuCode
     * @return {@link AiReviewsSummaryBean}
     */
    @GET("/comment-app-api/v1/product-ai-review/summary")
    Observable<BaseResponse<AiReviewsSummaryBean>> getProductDetailsAISummary(@Query("skuCode") String skuCode);

    /**
     * 获取商品评价汇总
     *
     * @param skuCode
     * @return {@link EvaluateSummaryBean}
     */
    @GET("/comment-app-api/comment/product/v1/summary")
    Observable<BaseResponse<EvaluateSummaryBean>> getNewProductDetailsSummary(@Query("skuCode") String skuCode,
                                                                              @Query("channel") String channel,
                                                                              @Query("unitCode") String unitCode);


    /**
     * 获取收货地址列表
     *
     * @return
     */
    @GET("/address-app-api/v1/address")
    Observable<BaseResponse<List<MyAddress>>> getProductDetailsAddressList(@Query("merchantId") String merchantId
            , @Query("currentPage") int currentPage
            , @Query("itemsPerPage") int itemsPerPage);


    /**
     * 商品详情 获取地址数据
     */
    @GET("/address-app-api/v1/areas")
    Observable<BaseResponse<Area>> getProductDetailsAddressAll();


    /**
     * 商品详情 获取下级地址数据
     */
    @GET("/address-app-api/v1/areas/{parentCode}")
    Observable<BaseResponse<List<Area>>> getProductDetailsAddress(@Path("parentCode") String parentCode);


    /**
     * 获取店铺详情
     *
     * @param storeCode 店铺code
     * @return
     */
    @GET("/cstore-app-api/store/v1/{storeCode}")
    Observable<BaseResponse<CloudStoreByCode>> getStoreMsg(@Path("storeCode") String storeCode, @QueryMap HashMap<String, String> params);


    /**
     * 点击到货提醒
     *
     * @return
     */

    @POST("/product-app-api/v1/product/remind/arrival")
    Observable<BaseResponse<String>> arrivalRemindTips(@Body Map<String, Object> matreeMap);

    /**
     * 点击到货提醒
     *
     * @return
     */

    @POST("/cstore-app-api/product/remind/arrival")
    Observable<BaseResponse<String>> arrivalRemind(@Body Map<String, String> matreeMap);


    /**
     * 取消到货提醒
     *
     * @param mpId 商品编号
     * @return
     */
    @DELETE("/product-app-api/v1/product/remindArrival/{mpId}/cancel")
    Observable<BaseResponse<String>> cancleRemindTips(@Path("mpId") String mpId);

    /**
     * 取消到货提醒
     *
     * @param skuCode 商品编号
     * @return
     */
    @DELETE("/cstore-app-api/product/remindArrival/{smpId}/cancel")
    Observable<BaseResponse<String>> cancelArrivalRemind(@Path("smpId") String skuCode);

    /**
     * 预售提醒
     *
     * @return
     */

    @POST("/product-app-api/v1/product/remind/preSaleActivity")
    Observable<BaseResponse<String>> remindPreSaleActivity(@Body Map<String, String> matreeMap);

    /**
     * 取消预售提醒
     *
     * @param mpId 商品编号
     * @return
     */
    @DELETE("/product-app-api/v1/product/remind/{mpId}/cancel")
    Observable<BaseResponse<String>> cancleRemindPreSaleActivity(@Path("mpId") String mpId);


    /******************************添加购物车接口***********************************/
    /**
     * 加入购物车
     *
     * @param cartRequest
     * @return
     */
    @POST("/cstore-trade-app-api/cart/item")
    Observable<BaseResponse<CartResponse>> cloudCartItem(@Body CartRequest cartRequest);

    /**
     * /cstore-trade-app-api/cart/items/edit
     * 修改购物车数量
     *
     * @param cartRequest
     * @return
     */
    @POST("/cstore-trade-app-api/cart/items/edit")
    Observable<BaseResponse<Boolean>> cloudCartItemEdit(@Body CartRequest cartRequest);


    /*******************直播相关接口*********************************/

    /**
     * 获取直播列表
     * @return
     */
    @GET("broadcast-audience-app-api/product/live")
    Observable<BaseResponse<ProductLiveBean>> getProductLive(@Query("serviceType")int serviceType, @Query("skuKey")String goodsId);


    /**
     * POSTs the map as the request body, serialized by the converter registered on the Retrofit
     * instance. A null map makes Retrofit throw IllegalArgumentException instead of sending an
     * empty body. An empty map is still serialized and sent as an empty object.
     */
    @POST("/message-app-api/weixin/getWeiXinShareScheme")
    Observable<BaseResponse<WeiXinShareSchemeBean>> getWeiXinShareScheme(@Body()HashMap<String, Object> map);

    @GET("/o2o-store-app-api/v1/address")
    Observable<BaseResponse<SelectAddressBean>> getO2OSelectAddress(@QueryMap()HashMap<String, String> map);

    /**
     * 云仓三点的预算价格接口
     * @param request
     * @return
     */
    @POST("/cstore-app-api/breakfast/v1/getPrice")
    Observable<BaseResponse<String>> cloudGetPrice(@Body CloudGetPriceRequest request);


    /******************************预日购接口***********************************/
    /**
     * 根据SKU获取SKU信息 (预日购)
     *
     * @return
     */
    @GET("/cstore-app-api/breakfast/v1/simple/skus")
    Observable<BaseResponse<SimpleSkusBean>> simpleSkus(@QueryMap Map<String, String> map);


    /***************************** 登记欲购 start **********************************************/
    /**
     * 提交预订信息
     */
    @POST("/groupon-order-app-api/v1/groupon/order/init")
    Observable<BaseResponse<OrderInitResponse>> orderInit(@Body OrderInitRequest  request);
    /***************************** 登记欲购 end **********************************************/

    /***************************** 关注门店 start **********************************************/

    /**
     * 关注门店
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("/merchant-app-api/v1/merchant/{merchantId}/favourite")
    Observable<BaseResponse<Boolean>> postMerchantFavourite(@Path("merchantId") String merchantId);

    /**
     * 取消关注门店
     *
     * @param merchantId 门店编号
     * @return
     */
    @DELETE("/merchant-app-api/v1/merchant/{merchantId}/favourite")
    Observable<BaseResponse<Boolean>> cancelMerchantFavourite(@Path("merchantId") String merchantId);


    /***************************** 关注门店 end **********************************************/

}
