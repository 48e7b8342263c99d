/*
 * Implements the home page model as a pass-through. Each method gets TakeOut2ApiService from
 * OpenV2RetrofitManager, forwards its arguments unchanged, and returns the resulting Observable.
 * It keeps no state and applies no threading or error handling, so whoever subscribes decides
 * both.
 */
package com.telrilor.takeout2.homepager.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.takeout2.TakeOut2ApiService;
import com.telrilor.takeout2.bean.FrontCategoryBean;
import com.telrilor.takeout2.bean.FrontCategoryProductBean;
import com.telrilor.takeout2.bean.HaveBuyBean;
import com.telrilor.takeout2.bean.LastStoreCarInfoBean;
import com.telrilor.takeout2.bean.PopInfoBean;
import com.telrilor.takeout2.bean.StorePromotionBean;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2HotProductBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * Holds no fields, and the service is looked up again on every call.
 */
public class HomePagerM implements HomePagerContract.HomePagerM {

    @Override
    public Observable<BaseResponse<TakeOut2StoreInfoBean>> getStoreInfoByLocation(double latitude, double longitude) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getStoreInfoByLocation(latitude,longitude);
    }

    @Override
    public Observable<BaseResponse<PopInfoBean>> getStorePopupInfo(double latitude, double longitude) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getStorePopupInfo(latitude,longitude);
    }

    @Override
    public Observable<BaseResponse<TakeOut2StoreInfoBean>> getStoreInfoById(String storeId, double latitude, double longitude) {
        // The store id is sent along with the coordinates rather than in place of them.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getStoreInfoById(storeId,latitude,longitude);
    }

    @Override
    public Observable<BaseResponse<StorePromotionBean>> getStorePromotion(String storeId) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getStorePromotion(storeId);
    }

    @Override
    public Observable<BaseResponse<List<HaveBuyBean>>> getHavaBuy(String storeId) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getHavaBuy(storeId);
    }

    @Override
    public Observable<BaseResponse<Boolean>> receiveCoupon(String couponId) {
        // A coupon claim sends only the coupon id and yields a Boolean response.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).receiveCoupon(couponId);
    }

    @Override
    public Observable<BaseResponse<TakeOut2HotProductBean>> getHotProductList(String storeId) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getHotProductList(storeId);
    }

    @Override
    public Observable<BaseResponse<List<TakeOut2CategoryWithProductBean>>> getProductList(String storeId) {
        // The contract names this getProductList, but it calls the service's
        // getCategoryProductList, which returns categories together with their products.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getCategoryProductList(storeId);
    }

    @Override
    public Observable<BaseResponse<List<FrontCategoryBean>>> getFrontCategoryList(String s) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getFrontCategoryList(s);
    }

    @Override
    public Observable<BaseResponse<List<FrontCategoryProductBean>>> getFrontCategoryProductsList(String id, int currentPage,String storeId) {
        // Only the category id, page number and store id reach the service, and no page size is
        // sent from here.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getFrontCategoryProductsList(id,currentPage,storeId);
    }

    @Override
    public Observable<BaseResponse<LastStoreCarInfoBean>> lastStoreCode(String storeId, String cartCode) {
        // Sends both the store id and a cart code, and the resulting LastStoreCarInfoBean is what
        // showLastStoreCarInfoBean receives.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).lastStoreCode(storeId,cartCode);
    }
}
