/*
 * Data source for the store page: each method returns the API call as an Observable, and MerchantP
 * subscribes to it. Store info and follow or unfollow use the service from OpenV2RetrofitManager,
 * while the index page and the cart count use RetrofitManager.
 */
package com.telrilor.merchant.store;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.merchant.MerchantApiService;
import com.telrilor.merchant.bean.StoreInfo;

import io.reactivex.Observable;

public class MerchantM implements Merchant.MerchantM {

    @Override
    public Observable<BaseResponse<StoreInfo>> getProductDetailsMerchantInfo(String merchantId) {
        return OpenV2RetrofitManager.getApiService(MerchantApiService.class).getProductDetailsMerchantInfo(merchantId);
    }

    /**
     * The data is a string, and an empty one makes MerchantActivity build the two-tab layout.
     */
    @Override
    public Observable<BaseResponse<String>> getMerIndexPage(String merchantId) {
        return RetrofitManager.getApiService(MerchantApiService.class).getMerIndexPage(merchantId);
    }

    @Override
    public Observable<BaseResponse<Integer>> getCartCount(String loginUt) {
        return RetrofitManager.getApiService(MerchantApiService.class).getCartCount(loginUt);
    }

    @Override
    public Observable<BaseResponse<Boolean>> postMerchantFavourite(String merchantId) {
        return OpenV2RetrofitManager.getApiService(MerchantApiService.class).postMerchantFavourite(merchantId);
    }

    @Override
    public Observable<BaseResponse<Boolean>> cancelMerchantFavourite(String merchantId) {
        return OpenV2RetrofitManager.getApiService(MerchantApiService.class).cancelMerchantFavourite(merchantId);
    }
}
