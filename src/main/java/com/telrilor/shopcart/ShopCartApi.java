/*
 * Declares the cart HTTP endpoints for Retrofit, each returning an RxJava Observable of
 * BaseResponse. Older endpoints take flat maps, sent as query strings for GET or as form fields
 * for the FormUrlEncoded POSTs. The cstore-trade-app-api endpoints send typed beans as request
 * bodies instead. By Retrofit's URL rules, paths that start with "/" resolve from the host root of
 * the base URL, while paths without it resolve relative to the base URL's own path.
 */
package com.telrilor.shopcart;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.CouponBean;
import com.telrilor.library.commons.bean.product.PropertyBean;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.shopcart.beans.ClearFailureBean;
import com.telrilor.shopcart.beans.DeleteCartSingleBean;
import com.telrilor.shopcart.beans.EditCartNumBean;
import com.telrilor.shopcart.beans.EditCartSelectStatusBean;
import com.telrilor.shopcart.beans.SelectGiftBean;
import com.telrilor.shopcart.beans.ShopCarMemberCheck;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * checkItemProduct and selectAll call the same editItemCheck endpoint, so only the map the caller
 * builds tells them apart. Invalid items can be cleared two ways: a form POST to clearFailure, or
 * a DELETE with a body to invalidationItems. When getShopCartList gets a null sessionId or
 * storeCode, Retrofit leaves that query parameter out.
 */
public interface ShopCartApi {

    /**
     * @Description : 获取购物车商品列表
     */
    @GET("cstore-trade-app-api/cart/items")
    Observable<BaseResponse<ShopCartBean>> getShopCartList(@Query("sessionId") String sessionId, @Query("storeCode") String storeCode);


    /**
     * @Description : 获取推荐商品
     */
    @GET("/api/read/product/recommendProductList")
    Observable<BaseResponse<RecommendBean>> getRecommedDate(@QueryMap Map<String, String> recommendBean);

    /**
     * @Description : 修改购物车商品数量
     */
    @GET("/api/cart/editItemNum")
    Observable<BaseResponse> updateCartNum(@QueryMap Map<String, String> updateCartNumBean);


    /**
     * @Description : 删除购物车商品
     */
    @GET("/api/cart/removeItem")
    Observable<BaseResponse> delectProduct(@QueryMap Map<String, String> delectProductBean);


    /**
     * @Description : 清理失效商品
     */
    @FormUrlEncoded
    @POST("/api/cart/clearFailure")
    Observable<BaseResponse> delectFailureProduct(@FieldMap Map<String, String> delectFailureProductBean);


    /**
     * @Description : 购物车商品选择或不选 操作
     */
    @GET("/api/cart/editItemCheck")
    Observable<BaseResponse> checkItemProduct(@QueryMap Map<String, String> checkItemProductBean);



    /**
     * @Description : 获取商品规格
     */
    @GET("/api/product/serialProducts.do")
    Observable<BaseResponse<PropertyBean>> getPropertyProduct(@QueryMap Map<String, String> propertyProductBean);

    /**
     * @Description : 更新赠品
     */
    @GET("/api/cart/updateGift")
    Observable<BaseResponse> updateCartGift(@QueryMap Map<String, String> producutGift);


    /**
     * @Description : 修改规格
     */
    @GET("/api/cart/updateProduct")
    Observable<BaseResponse> updateProduct(@QueryMap Map<String, String> cartProducutBean);

    /**
     * @Description : 购物车全选
     */
    @GET("/api/cart/editItemCheck")
    Observable<BaseResponse> selectAll(@QueryMap Map<String, String> cartAllProducutBean);

    /**
     * @Description : 获取优惠券
     */
    @GET("/api/getCoupon.do")
    Observable<BaseResponse<List<CouponBean>>> getCouponBean(@QueryMap Map<String, String> couponBean);


    /**
     * @Description : 批量删除购物车商品
     */
    @GET("/api/cart/removeItemBatch")
    Observable<BaseResponse> deleteSelected(@QueryMap Map<String, String> deleteCartMuiltyBean);


    /**
     * @Description : 批量加入收藏
     */
    @FormUrlEncoded
    @POST("/api/cart/batchFavorite")
    Observable<BaseResponse> addFavorite(@FieldMap Map<String, String> map);

    /**
     * @Description : 购物车赠品详情
     */
    @GET("/api/cart/minSkuDetail")
    Observable<BaseResponse<PropertyBean>> cartGifDetail(@QueryMap Map<String, String> map);

    /**
     * @Description : 清理失效商品
     */
    @HTTP(method = "DELETE",path = "cstore-trade-app-api/cart/invalidationItems", hasBody = true)
    Observable<BaseResponse<Boolean>> clearInvalidationitems(@Body ClearFailureBean cartClearFailureBean);

    /**
     * Sends the new selection state as a PUT body; the Boolean in the response holds the server's
     * result.
     */
    @PUT("cstore-trade-app-api/cart/items/select")
    Observable<BaseResponse<Boolean>> updateSelect(@Body EditCartSelectStatusBean cartEditSelectStatusBean);

    /**
     * smpId fills the path segment and the quantity goes in the body. For example, smpId "123"
     * gives cstore-trade-app-api/cart/123/quantity.
     */
    @PUT("cstore-trade-app-api/cart/{smpId}/quantity")
    Observable<BaseResponse<Boolean>> updateShopCartNum(@Body EditCartNumBean cartEditNumBean, @Path("smpId")String smpId);

    @HTTP(method = "DELETE",path = "cstore-trade-app-api/cart/items", hasBody = true)
    Observable<BaseResponse<Boolean>> deleteItems(@Body DeleteCartSingleBean bean);

    /**
     * Posts the chosen gift as a body and gets back a Boolean result.
     */
    @POST("cstore-trade-app-api/cart/gift")
    Observable<BaseResponse<Boolean>> changeCartGift(@Body SelectGiftBean selectGiftBean);


    /**
     * @Description : crm 校验
     */
    @GET("/cart-app-api/v1/cart/paidMemberCheck")
    Observable<BaseResponse<ShopCarMemberCheck>> paidMemberCheck(@QueryMap HashMap<String, String> params);




}
