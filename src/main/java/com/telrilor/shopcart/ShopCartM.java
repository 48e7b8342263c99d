/*
 * Implements the cart model by passing each request map straight to a Retrofit service and
 * returning its Observable unchanged. Retrofit's Rx observables are cold, so no request starts
 * until the presenter subscribes. The cart list comes from PublicApi, the paid-member check goes
 * through OpenV2RetrofitManager, and every other call uses ShopCartApi through RetrofitManager.
 */
package com.telrilor.shopcart;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.CouponBean;
import com.telrilor.library.commons.bean.product.PropertyBean;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.shopcart.beans.ShopCarMemberCheck;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartM implements ShopCart.ShopCartM {


    /**
     * Adds no threading, caching or error handling; the caller picks schedulers and handles
     * failures when it subscribes.
     */
    @Override
    public Observable<BaseResponse<ShopCartBean>> getShopCart(Map<String, String> map) {
        // Reads the cart through PublicApi, not through ShopCartApi's getShopCartList.
        return RetrofitManager.getApiService(PublicApi.class).getShopCart(map);
    }

    @Override
    public Observable<BaseResponse<RecommendBean>> getRecommendData(Map<String, String> map) {
        return RetrofitManager.getApiService(ShopCartApi.class).getRecommedDate(map);
    }

    @Override
    public Observable<BaseResponse> updateCartNum(Map<String, String> map) {
        return RetrofitManager.getApiService(ShopCartApi.class).updateCartNum(map);
    }

    @Override
    public Observable<BaseResponse> delectProduct(Map<String, String> map) {
        return RetrofitManager.getApiService(ShopCartApi.class).delectProduct(map);
    }

    @Override
    public Observable<BaseResponse> delectFailureProduct(Map<String, String> map) {
        // The map becomes form fields of a POST, not query parameters.
        return RetrofitManager.getApiService(ShopCartApi.class).delectFailureProduct(map);
    }

    @Override
    public Observable<BaseResponse> checkItemProduct(Map<String, String> map) {
        return RetrofitManager.getApiService(ShopCartApi.class).checkItemProduct(map);
    }


    @Override
    public Observable<BaseResponse<PropertyBean>> getPropertyProduct(Map<String, String> map) {
        return RetrofitManager.getApiService(ShopCartApi.class).getPropertyProduct(map);
    }

    @Override
    public Observable<BaseResponse> updateCartGift(Map<String, String> map) {
        return RetrofitManager.getApiService(ShopCartApi.class).updateCartGift(map);
    }

    @Override
    public Observable<BaseResponse> updateProduct(Map<String, String> map) {
        return RetrofitManager.getApiService(ShopCartApi.class).updateProduct(map);
    }

    @Override
    public Observable<BaseResponse> selectAll(Map<String, String> map) {
        // Goes to the same editItemCheck endpoint as checkItemProduct; only the map's contents
        // differ.
        return RetrofitManager.getApiService(ShopCartApi.class).selectAll(map);
    }

    @Override
    public Observable<BaseResponse<List<CouponBean>>> getCouponBean(Map<String, String> map) {
        return RetrofitManager.getApiService(ShopCartApi.class).getCouponBean(map);
    }

    @Override
    public Observable<BaseResponse> deleteSelected(Map<String, String> map) {
        return RetrofitManager.getApiService(ShopCartApi.class).deleteSelected(map);
    }

    @Override
    public Observable<BaseResponse> addFavorite(Map<String, String> map) {
        // Sent as form fields of a POST, like the clear-failure call.
        return RetrofitManager.getApiService(ShopCartApi.class).addFavorite(map);
    }

    @Override
    public Observable<BaseResponse<ShopCarMemberCheck>> paidMemberCheck(HashMap<String, String> params) {
        // The service comes from a different Retrofit manager than every other call in this class.
        return OpenV2RetrofitManager.getApiService(ShopCartApi.class).paidMemberCheck(params);
    }
}
