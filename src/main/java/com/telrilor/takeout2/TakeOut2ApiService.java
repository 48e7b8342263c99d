/*
 * Retrofit interface for the takeout and supermarket backend: store lookup by coordinates,
 * category and product listings, cart changes, search, promotions and coupons, and the order
 * lifecycle. Every method returns an RxJava Observable of BaseResponse wrapping the payload, so
 * callers subscribe and then unwrap the response themselves. Most endpoints take a store code in
 * the path or query, and the order endpoints take an order number in the path. The four cart
 * methods share one URL and differ only by HTTP verb: GET lists, POST adds, PUT reduces and DELETE
 * clears. Both cancel methods POST to the same URL but bind different body and response types.
 */
package com.telrilor.takeout2;

import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.takeout2.bean.BuyBean;
import com.telrilor.takeout2.bean.CategoryBean;
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean;
import com.telrilor.takeout2.bean.FrontCategoryBean;
import com.telrilor.takeout2.bean.FrontCategoryProductBean;
import com.telrilor.takeout2.bean.HaveBuyBean;
import com.telrilor.takeout2.bean.LastStoreCarInfoBean;
import com.telrilor.takeout2.bean.PopInfoBean;
import com.telrilor.takeout2.bean.ProductBean;
import com.telrilor.takeout2.bean.RequestSeachBean;
import com.telrilor.takeout2.bean.SearchResultBean;
import com.telrilor.takeout2.bean.StorePromotionBean;
import com.telrilor.takeout2.bean.SuggestDataBean;
import com.telrilor.takeout2.bean.TakeOut2AddCartParams;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2HotProductBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.bean.TakeOut2ShopCartBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.bean.TakeOutCancleReasonBean;
import com.telrilor.takeout2.bean.TakeOutTipBean;
import com.telrilor.takeout2.order.beans.SubmitOrderBean;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.initorder.ExpectTime;
import com.telrilor.takeout2.order.beans.initorder.OrderInitBean;
import com.telrilor.takeout2.order.beans.initorder.SubmitBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsPhone;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsTakeout;
import com.telrilor.takeout2.order.orderconfirm.bean.CalculateTimeCartRequest;
import com.telrilor.takeout2.order.orderconfirm.bean.CouponBeanTakeout;
import com.telrilor.takeout2.productdetails.bean.ProductDetailsBean;
import com.telrilor.takeout2.store.bean.NearStoreBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Path values are filled in by placeholder name, not by argument position, so buyAgain takes
 * storeCode first even though its URL puts orderCode first. URLs that start with a slash resolve
 * from the host root and ignore any path on the base URL; those without one resolve against the
 * base URL's path. Primitive query arguments are always sent, so booleans go out as "true" or
 * "false" and doubles as decimal text. A null String query argument is left out of the URL, but a
 * null value inside a QueryMap makes Retrofit throw when the call is built.
 */
public interface TakeOut2ApiService {

    /**
     * 获取分类列表包含商品
     * @param storeCode
     * @return
     */
    @GET("/o2o-product-app-api/v2/store/product/{storeCode}")
    Observable<BaseResponse<List<TakeOut2CategoryWithProductBean>>> getCategoryProductList(@Path("storeCode")String storeCode);

    /**
     * 获取分类列表
     * @param storeCode
     * @return
     */
    @GET("/o2o-product-app-api/v2/store/product/frontCategory/{storeCode}")
    Observable<BaseResponse<List<FrontCategoryBean>>> getFrontCategoryList(@Path("storeCode") String storeCode);

    /**
     * 获取热销商品列表
     * @param storeCode
     * @return
     */
    @GET("/o2o-product-app-api/v2/store/product/special/{storeCode}")
    Observable<BaseResponse<TakeOut2HotProductBean>> getHotProductList(@Path("storeCode")String storeCode);

    /**
     * 获取超市热销商品列表
     * @param storeCode
     * @return
     */
    @GET("o2o-product-app-api/v3/product/special/{storeCode}")
    Observable<BaseResponse<TakeOut2HotProductBean>> getHotProductLists(@Path("storeCode")String storeCode);
    /**
     * 获取分类列表
     * @param storeCode
     * @param showAtmosphere 作为 searchResultShow 查询参数传递
     * @return
     */
    @GET("o2o-product-app-api/v3/product/frontCategory/{storeCode}")
    Observable<BaseResponse<List<CategoryBean>>> getFrontCategory(@Path("storeCode") String storeCode,@Query("searchResultShow") boolean showAtmosphere);

    /**
     * 获取分类商品列表
     * @param frontCategoryId
     * @param pageNo
     * @param storeCode
     * @return
     */
    @GET("/o2o-product-app-api/v2/store/product/frontCategoryProducts")
    Observable<BaseResponse<List<FrontCategoryProductBean>>> getFrontCategoryProductsList(@Query("frontCategoryId") String frontCategoryId,
                                                                                 @Query("pageNo") int pageNo,
                                                                                 @Query("storeCode") String storeCode);

    /**
     * 获取分类商品列表
     * @param storeCode
     * @param frontCategoryId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("o2o-product-app-api/v3/product/{storeCode}/{frontCategoryId}")
    Observable<BaseResponse<ProductBean>> getProduct(@Path("storeCode")String storeCode,@Path("frontCategoryId")String frontCategoryId,
                                                     @Query("pageNo")int pageNo,@Query("pageSize")int pageSize);


    /**
     * 根据门店编号查询购物车列表
     * @param storeCode
     * @return
     */
    @GET("/o2o-cart-app-api/v1/o2o/{storeCode}/cart")
    Observable<BaseResponse<TakeOut2ShopCartBean>> getShopCartList(@Path("storeCode")String storeCode,@Query("longitude") double longitude,@Query("latitude") double latitude);


    /**
     * 加入餐车商品
     * @param storeCode
     * @return
     */
    @POST("/o2o-cart-app-api/v1/o2o/{storeCode}/cart")
    Observable<BaseResponse<Boolean>> addShopCart(@Path("storeCode")String storeCode,@Body TakeOut2AddCartParams productBean);

    /**
     * 减少餐车商品
     * @param storeCode
     * @return
     */
    @PUT("/o2o-cart-app-api/v1/o2o/{storeCode}/cart")
    Observable<BaseResponse<Boolean>> minusShopCart(@Path("storeCode")String storeCode,@Body TakeOut2AddCartParams productBean);

    /**
     * 删除购物车商品
     * @param storeCode
     * @return
     */
    @DELETE("/o2o-cart-app-api/v1/o2o/{storeCode}/cart")
    Observable<BaseResponse<Boolean>> clearShopCart(@Path("storeCode")String storeCode);


    /**
     * 获取门店生鲜
     * @param storeCode
     * @return
     */
    @GET("/o2o-store-app-api/v1/store/{storeCode}")
    Observable<BaseResponse<TakeOut2StoreInfoBean>> getStoreInfoById(@Path("storeCode")String storeCode,@Query("longitude") double longitude,@Query("latitude") double latitude);


    /**
     * 获取门店生鲜
     * @return
     */
    @GET("/o2o-store-app-api/v1/store")
    Observable<BaseResponse<TakeOut2StoreInfoBean>> getStoreInfoByLocation(@Query("longitude") double longitude, @Query("latitude") double latitude);

    /**
     * 提交外卖订单地址
     * @param orderBean
     * @return
     */
    @PUT("/o2o-order-app-api/v1/o2o/order/address/submit")
    Observable<BaseResponse<SubmitOrderBean>> takeout2AddressSubmit(@Body AddressSubmitBean orderBean);

    /**
     * 提交云店订单地址
     * @param orderBean
     * @return
     */
    @PUT("/cstore-trade-app-api/order/address/submit")
    Observable<BaseResponse<String>> addressSubmit(@Body AddressSubmitBean orderBean);

    /**
     * 搜索外卖商品
     * @param storeCode
     * @param keywords
     * @return
     */
    @GET("/o2o-product-app-api/v2/search/product")
    Observable<BaseResponse<ArrayList<TakeOut2ProductBean>>> searchProductList(@Query("storeCode") String storeCode,@Query("keywords") String keywords,@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取商品详情
     * @param channelSkuUnitId
     * @param storeCode
     * @return
     */
    @GET("/o2o-product-app-api/v2/store/product/info/{channelSkuUnitId}/{storeCode}")
    Observable<BaseResponse<ProductDetailsBean>> getProductDetails(@Path("channelSkuUnitId") String channelSkuUnitId,
                                                                   @Path("storeCode") String storeCode);


    /**
     * 搜索外卖商品
     * @param storeCode
     * @param keywords
     * @return
     */
    @GET("/o2o-product-app-api/v2/search/suggest")
    Observable<BaseResponse<List<TakeOutTipBean>>> searchProductTips(@Query("storeCode") String storeCode,@Query("keywords") String keywords);

    /**
     * 搜索商品
     * @param storeCode
     * @param keyword
     * @return
     */
    @GET("/o2o-product-app-api/v3/o2o/search/suggest")
    Observable<BaseResponse<SuggestDataBean>> searchSuggest(@Query("storeCode") String storeCode,@Query("lat")String lat,@Query("lon")String lon,@Query("keyword")String keyword);

    /**
     * 搜索外卖商品
     * @param requestSeachBean
     * @return
     */
    @POST("o2o-product-app-api/v3/product/search/result")
    Observable<BaseResponse<List<ProductBean.ListDTO>>> getSearchResult(@Body RequestSeachBean requestSeachBean);

    /**
     * 获取商品筛选项
     * @return
     */
    @GET("/o2o-store-app-api/v1/store/screen/label")
    Observable<BaseResponse<List<String>>> getLabelList();


    /**
     * 清空搜索历史
     * @return
     */
    @DELETE("/o2o-product-app-api/v3/o2o/search/history")
    Observable<BaseResponse<String>> deleteSearchHistorys(@Query("storeCode") String storeCode);

    /**
     * 获取搜索历史
     * @return
     */
    @GET("/o2o-product-app-api/v3/o2o/search/history")
    Observable<BaseResponse<List<String>>> searchHistorys(@Query("storeCode") String storeCode);




    /**
     * 获取搜索结果（超市）
     * @param pageNo
     * @param PageSize
     * @param keywords
     * @return
     */
    @GET("/o2o-product-app-api/v3/o2o/search/product")
    Observable<BaseResponse<SearchResultBean>> searchProductListResult(@Query("storeCode") String storeCode, @Query("lat") String lat, @Query("lon") String lon, @Query("keyword") String keywords, @Query("pageNo") String pageNo, @Query("pageSize") String PageSize, @Query("isOtherSearch") int isOtherSearch);

    /**
     * 获取外卖订单
     * @return
     */
    @GET("/cstore-trade-app-api/order")
    Observable<BaseResponse<CloudStoreOrderDetailBean>> getCloudstoreOrderdetail(@Query("lat") String lat,@Query("lon") String lon,@Query("orderCode") String orderCode);

    /**
     * 首页附近门店列表
     * @param position
     * @return
     */
    @GET("/o2o-store-app-api/v1/store/list")
    Observable<BaseResponse<NearStoreBean>> getStoreList(@QueryMap HashMap<String, String> position);

    /**
     * 获取当前定位的地址
     * @param position
     * @return
     */
    @GET("/o2o-store-app-api/v1/address")
    Observable<BaseResponse<SelectAddressBean>> getO2OSelectAddress(@QueryMap HashMap<String, String> position);

    /**
     * 查询超市有哪些促销
     * @param storeCode 门店编码
     * @return
     */
    @GET("/o2o-promotion-app-api/v1/store/{storeCode}/promotion")
    Observable<BaseResponse<StorePromotionBean>> getStorePromotion(@Path("storeCode") String storeCode);

    /**
     * 筛选门店
     * @param position
     * @return
     */
    @GET("/o2o-store-app-api/v1/store/popupInfo")
    Observable<BaseResponse<PopInfoBean>> getStorePopupInfo(@Query("longitude") double longitude, @Query("latitude") double latitude);

     /**
     * 查询购物车上次商品列表促销等信息
     * @param lastStoreCode  cartCode
     * @param storeCode   storeCodeOut
     * @return
     */
     @GET("/o2o-product-app-api/v3/o2o/product/cart/{storeCode}/{lastStoreCode}")
      Observable<BaseResponse<LastStoreCarInfoBean>> lastStoreCode(@Path("storeCode") String storeCode, @Path("lastStoreCode") String lastStoreCode);

    /**
     * 领取门店优惠券
     * @param couponBatchId 优惠券id
     * @return
     */
    @GET("/o2o-promotion-app-api/v1/store/coupon/{couponBatchId}")
    Observable<BaseResponse<Boolean>> receiveCoupon(@Path("couponBatchId") String couponBatchId);

    /**
     * 初始化外卖订单
     * @param param
     * @return
     */
    @POST("/o2o-order-app-api/v1/o2o/order/init")
    Observable<BaseResponse<OrderInitBean>> initO2OOrder(@Body RequestBody param);

    /**
     * 获取外卖优惠卷列表
     * @param orderNoOut
     * @return
     */
    @GET("/o2o-order-app-api/v1/o2o/order/coupon/{orderNoOut}")
    Observable<BaseResponse<List<CouponBeanTakeout>>> getO2OOrderTakeoutCoupon(@Path("orderNoOut") String orderNoOut);

    /**
     * 计时卡计算
     * @param orderNoOut
     * @param request
     * @return
     */
    @POST("/o2o-order-app-api/v1/o2o/order/calculate/{orderCode}")
    Observable<BaseResponse<String>> calculatetimeCard(@Path("orderCode") String orderNoOut, @Body CalculateTimeCartRequest request);

    /**
     * 检查外卖单品是否能评价
     * @param code
     * @return
     */
    @GET("/comment-app-api/comment/order/v1/{orderNo}/check")
    Observable<BaseResponse<Boolean>> checkEvaluate(@Path("orderNo") String code);

    /**
     * 外卖订单详情
     * @param orderNo
     * @param showUpdateBtn
     * @return
     */
    @GET("/o2o-order-app-api/v1/o2o/order/info/{orderNo}")
    Observable<BaseResponse<OrderDetailsTakeout>> getO2OOrderDetail(@Path("orderNo") String orderNo,@Query("showUpdateBtn") boolean showUpdateBtn);

    /**
     * 外卖订单配送详情
     * @param orderNo
     * @return
     */
    @GET("/o2o-order-app-api/v1/o2o/order/track/{orderNo}")
    Observable<BaseResponse<List<TrackInfoBean>>> getO2ODeliveryDetail(@Path("orderNo") String orderNo);

    /**
     * 外卖订单取消原因列表
     * @param afterSaleType
     * @param bussinessType
     * @param orderStatus
     * @return
     */
    @GET("/o2o-order-app-api/v1/o2o/order/afterSaleDetails")
    Observable<BaseResponse<TakeOutCancleReasonBean>> getAftersaledetailsList(@Query("afterSaleType") String afterSaleType, @Query("bussinessType") String bussinessType, @Query("orderStatus") String orderStatus);

    /**
     * 取消外卖订单
     * @param orderNo
     * @param body
     * @return
     */
    @POST("/o2o-order-app-api/v1/o2o/order/cancel/{orderNo}")
    Observable<BaseResponse<Boolean>> getO2OOrderDetailCancel(@Path("orderNo") String orderNo, @Body Object body);

    /**
     * 外卖订单取消原因提交
     * @param orderNo
     * @param body
     * @return
     */
    @POST("/o2o-order-app-api/v1/o2o/order/cancel/{orderNo}")
    Observable<BaseResponse<String>> getO2OOrderDetailCancelReanson(@Path("orderNo") String orderNo, @Body Map<String, Object> body);

    /**
     * 外卖订单联系电话
     * @param orderNo
     * @return
     */
    @GET("/o2o-order-app-api/v1/o2o/order/phone/{orderNo}")
    Observable<BaseResponse<OrderDetailsPhone>> getO2OOrderDeliveryPhone(@Path("orderNo") String orderNo, @Query("storeCode") String storeCode, @Query("type") int type);


    /**
     * 提交外卖订单
     */
    @POST("/o2o-order-app-api/v1/o2o/order/submit/{orderNoOut}")
    Observable<BaseResponse<SubmitBean>> initO2OOrderSubmit(@Path("orderNoOut") String orderNo, @Body Object body);

    /**
     * 外卖提交订单  预计送达时间
     */
    @GET("/o2o-order-app-api/v1/o2o/order/expect/time/{storeCode}")
    Observable<BaseResponse<ExpectTime>> initO2OOrderExpectTime(@Path("storeCode") String storeCode, @Query("orderNoOut") String orderNoOut);

    /**
     * 外卖提交订单  预计自提时间
     */
    @GET("/o2o-order-app-api/v1/o2o/order/expect/time/pickup/{storeCode}")
    Observable<BaseResponse<ExpectTime>> initO2OOrderPickUpTime(@Path("storeCode") String storeCode, @Query("orderNoOut") String orderNoOut);

    /**
     * 确认外卖订单
     * @param orderNo
     * @return
     */
    @PUT("/order-app-api/v1/order/confirm/{orderNo}")
    Observable<BaseResponse<Boolean>> orderConfirm(@Path("orderNo") String orderNo);

    /**
     * 外卖再次购买
     * @param orderCode
     * @return
     */
    @GET("/o2o-product-app-api/v2/store/product/another/{orderCode}/{storeCode}")
    Observable<BaseResponse<Boolean>> buyAgain(@Path("storeCode") String storeCode, @Path("orderCode") String orderCode);

    /**
     * 外卖曾经购买
     */
    @GET("o2o-product-app-api/v3/product/bought/{storeCode}")
    Observable<BaseResponse<BuyBean>> getBoughts(@Path("storeCode") String storeCode);

    /**
     * 外卖曾经购买
     */
    @GET("/o2o-product-app-api/v2/store/product/bought/{storeCode}")
    Observable<BaseResponse<List<HaveBuyBean>>> getHavaBuy(@Path("storeCode") String storeCode);


}
