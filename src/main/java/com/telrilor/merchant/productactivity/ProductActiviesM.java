/*
 * Model layer that turns each request into a Retrofit call on MerchantApiService, which it fetches
 * from RetrofitManager on every call. Nothing is subscribed here. Each method returns the
 * Observable, and the presenter decides when and with which observer it runs.
 */
package com.telrilor.merchant.productactivity;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.merchant.MerchantApiService;
import com.telrilor.merchant.bean.CartExtBean;
import com.telrilor.merchant.bean.PromotionDetailBean;

import io.reactivex.Observable;

import java.util.Map;

public class ProductActiviesM implements ProductActiviesInterface.ProductActiviesM {
    @Override
    public Observable<BaseResponse<CartExtBean>> getPromotionInfo(Map<String, Object> params) {
        return RetrofitManager.getApiService(MerchantApiService.class).getPromotionInfo(params);
    }

    @Override
    public Observable<BaseResponse<PromotionDetailBean>> getPromotionInfoDetail(Map<String, Object> params) {
        return RetrofitManager.getApiService(MerchantApiService.class).getPromotionInfoDetail(params);
    }

    @Override
    public Observable<BaseResponse<Integer>> getCartCount(String ut) {
        // The ut string is passed straight through rather than wrapped in a parameter map.
        return RetrofitManager.getApiService(MerchantApiService.class).getCartCount(ut);
    }
}
