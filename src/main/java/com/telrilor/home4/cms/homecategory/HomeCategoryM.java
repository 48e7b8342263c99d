/*
 * Implements the category model by forwarding each call to a Retrofit service proxy. Its only work
 * of its own is building a few parameter maps. Calls are split between two managers:
 * OpenV2RetrofitManager serves the map-based, cloud-store, share-scheme and New coupon calls, and
 * RetrofitManager serves the older positional-argument calls. Each method returns the service's
 * Observable unchanged, so threading, error handling and reading the BaseResponse are left to
 * whoever subscribes.
 */
package com.telrilor.home4.cms.homecategory;

import com.telrilor.HomeFragmentApi;
import com.telrilor.home4.bean.CmsCouponItem;
import com.telrilor.home4.bean.DeskCouponItem;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.bean.ReceiveCoupon;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.homepager.ModuleDataBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.share.WeiXinShareSchemeBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class HomeCategoryM implements HomeCategory.HomeCategoryM {
    @Override
    public Observable<BaseResponse<ModuleDataBean>> getSpecCategoryProduct(Map<String, String> map) {
        // The regular, presale and cloud-store spec-category product queries all go through
        // OpenV2RetrofitManager, and the caller's map is passed through as is.
        return OpenV2RetrofitManager.getApiService(HomeFragmentApi.class).getSpecCategoryProduct(map);
    }

    @Override
    public Observable<BaseResponse<ModuleDataBean>> getPresaleSpecCategoryProduct(Map<String, String> map) {
        return OpenV2RetrofitManager.getApiService(HomeFragmentApi.class).getPresaleSpecCategoryProduct(map);
    }

    @Override
    public Observable<BaseResponse<ModuleDataBean>> getCloudStoreSpecCategoryProduct(Map<String, String> map) {
        return OpenV2RetrofitManager.getApiService(HomeFragmentApi.class).getCloudStoreSpecCategoryProduct(map);
    }

    @Override
    public Observable<BaseResponse<HomeFragmentBean>> getCmsDataByPageId(String pageId, String siteCode, String pt_type, String ev_type) {
        // Uses RetrofitManager, as do the CMS coupon page, deskCouponThemeList, receiveCoupon and
        // both category calls.
        return RetrofitManager.getApiService(HomeFragmentApi.class).getCmsDataByPageId(pageId, siteCode, pt_type, ev_type);
    }

    @Override
    public Observable<BaseResponse<FuncBean>> getCacheAd(Map<String, String> map) {
        // Forwards to PublicApi's getAd, the only call here that does not use HomeFragmentApi.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getAd(map);
    }

    @Override
    public Observable<BaseResponse<CmsCouponItem>> getCmsCouponByPageId(String pageId, String moduleId, int currentPage, int pageSize, String couponType, String pt_type, String ev_type) {
        return RetrofitManager.getApiService(HomeFragmentApi.class).getCmsCouponByPageId(pageId, moduleId, currentPage, pageSize, couponType, pt_type, ev_type);
    }

    @Override
    public Observable<BaseResponse<DeskCouponItem>> getCLoudStoreCmsCouponByPageId(HashMap<String, String> params) {
        // The interface's getCLoudStoreCmsCouponByPageId maps onto the service method
        // getCloudStoreCmsCoupon.
        return OpenV2RetrofitManager.getApiService(HomeFragmentApi.class).getCloudStoreCmsCoupon(params);
    }


    @Override
    public Observable<BaseResponse<DeskCouponItem>> deskCouponThemeListNew(String couponThemeIdsStr) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("couponThemeIdsStr", couponThemeIdsStr);
        // Only page 1 with a page size of 100 is ever requested, whatever the number of ids in
        // couponThemeIdsStr. For example, 120 ids are still sent as one request for page 1, size
        // 100.
        params.put("pageNo", 1);
        params.put("pageSize", 100);
        return OpenV2RetrofitManager.getApiService(HomeFragmentApi.class).deskCouponThemeListNew(params);
    }

    @Override
    public Observable<BaseResponse<Boolean>> receiveCouponNew(String couponThemeId) {
        // Wraps the single id in a map for the New endpoint, whereas receiveCoupon passes the id
        // string straight through.
        HashMap<String, Object> params = new HashMap<>();
        params.put("couponThemeId", couponThemeId);
        return OpenV2RetrofitManager.getApiService(HomeFragmentApi.class).receiveCouponNew(params);
    }

    @Override
    public Observable<BaseResponse<DeskCouponItem>> deskCouponThemeList(String couponThemeIdsStr) {
        return RetrofitManager.getApiService(HomeFragmentApi.class).deskCouponThemeList(couponThemeIdsStr);
    }

    @Override
    public Observable<BaseResponse<ReceiveCoupon>> receiveCoupon(String couponThemeId) {
        return RetrofitManager.getApiService(HomeFragmentApi.class).receiveCoupon(couponThemeId);
    }

    @Override
    public Observable<BaseResponse<Boolean>> receiveCloudStoreCoupon(HashMap<String,String> map) {
        // The map is forwarded unchanged, so the caller must fill in every parameter.
        return OpenV2RetrofitManager.getApiService(HomeFragmentApi.class).receiveCloudStoreCoupon(map);
    }


    @Override
    public Observable<BaseResponse<Object>> getCategory(Map<String, String> map) {
        return RetrofitManager.getApiService(HomeFragmentApi.class).getCategory(map);
    }

    @Override
    public Observable<BaseResponse<Object>> getPresaleCategory(Map<String, String> map) {
        return RetrofitManager.getApiService(HomeFragmentApi.class).getPresaleCategory(map);
    }

    @Override
    public Observable<BaseResponse<WeiXinShareSchemeBean>> getWeiXinShareScheme(HashMap<String, Object> map) {
        return OpenV2RetrofitManager.getApiService(HomeFragmentApi.class).getWeiXinShareScheme(map);
    }

}
