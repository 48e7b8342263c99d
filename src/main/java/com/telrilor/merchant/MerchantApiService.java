/*
 * Declares the merchant module's Retrofit HTTP endpoints, each returning an RxJava Observable of a
 * BaseResponse envelope. These cover cart count, merchant home-page data, product search lists and
 * keyword suggestions, the merchant summary, adding or removing a merchant favourite, and
 * promotion details. Because every path starts with "/", Retrofit resolves it against the host
 * root of the base URL and ignores any path the base URL has.
 */
package com.telrilor.merchant;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.merchant.bean.CartExtBean;
import com.telrilor.merchant.bean.MerchantInfo;
import com.telrilor.merchant.bean.PromotionDetailBean;
import com.telrilor.merchant.bean.SearchKeyWord;
import com.telrilor.merchant.bean.StoreInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MerchantApiService {
    /**
     * 获取购物车数量
     */
    @POST("/api/cart/count")
    Observable<BaseResponse<Integer>> getCartCount(@Query("ut") String ut);


    /**
     * 获取商家首页数据
     */
    @GET("/cms/page/getMerIndexPage")
    Observable<BaseResponse<String>> getMerIndexPage(@Query("merchantId") String merchantId);

    /**
     * 商家首页，搜索列表
     */
    @GET("/search-app-api/v2/search/channel/directSupply/products")
    Observable<BaseResponse<MerchantInfo>> getDirectSupplySearchList(@QueryMap Map<String, Object> params);

    /**
     * 直供直营页，根据关键词获取搜索列表
     */
    @GET("/api/search/searchList")
    Observable<BaseResponse<MerchantInfo>> getSearchList(@QueryMap Map<String, Object> params);

    /**
     * 获取商家关键词
     */
    @GET("/api/search/auto")
    Observable<BaseResponse<List<SearchKeyWord>>> getSearchKeyList(@Query("keyword") String keyword);

    /**
     * 获取商品详情地址商家信息
     */
    @GET("/merchant-app-api/v1/merchant/{merchantId}/summary")
    Observable<BaseResponse<StoreInfo>> getProductDetailsMerchantInfo(@Path(value = "merchantId") String merchantId);


    /**
     * 收藏商家
     */
    @Headers({
            "Content-Type:application/json; charset=utf-8"
    })
    @POST("/merchant-app-api/v1/merchant/{merchantId}/favourite")
    Observable<BaseResponse<Boolean>> postMerchantFavourite(@Path(value = "merchantId") String merchantId);

    /**
     * 删除商家收藏
     */
    @DELETE("/merchant-app-api/v1/merchant/{merchantId}/favourite")
    Observable<BaseResponse<Boolean>> cancelMerchantFavourite(@Path(value = "merchantId") String merchantId);


    /**
     * 进入商家首页，获取商家促销详情
     */
    @GET("/api/cart/ext")
    Observable<BaseResponse<CartExtBean>> getPromotionInfo(@QueryMap Map<String, Object> params);

    /**
     * 获取活动详情
     */
    @GET("/api/product/promotionDetail")
    Observable<BaseResponse<PromotionDetailBean>> getPromotionInfoDetail(@QueryMap Map<String, Object> params);

}
