/*
 * Implements the home page model by forwarding each query to a TakeOut2ApiService that
 * OpenV2RetrofitManager.getApiService provides on every call. Each method returns the service's
 * Observable untouched, with no scheduling, mapping or error handling added, so the caller's
 * subscription decides threads and how failures are handled. Some methods rename or reorder
 * arguments on the way, as noted on each one.
 */
package com.telrilor.takeout2.homepager2.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.takeout2.TakeOut2ApiService;
import com.telrilor.takeout2.bean.BuyBean;
import com.telrilor.takeout2.bean.CategoryBean;
import com.telrilor.takeout2.bean.FrontCategoryBean;
import com.telrilor.takeout2.bean.FrontCategoryProductBean;
import com.telrilor.takeout2.bean.HaveBuyBean;
import com.telrilor.takeout2.bean.LastStoreCarInfoBean;
import com.telrilor.takeout2.bean.PopInfoBean;
import com.telrilor.takeout2.bean.ProductBean;
import com.telrilor.takeout2.bean.RequestSeachBean;
import com.telrilor.takeout2.bean.StorePromotionBean;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2HotProductBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;

import io.reactivex.Observable;

import java.util.List;

public class HomePagerM implements HomePagerContract.HomePagerM {
    @Override
    public Observable<BaseResponse<List<ProductBean.ListDTO>>> getSearchResult(RequestSeachBean requestSeachBean) {
        // Only the bean is forwarded, so any paging or filter values have to be inside it.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getSearchResult(requestSeachBean);
    }



    @Override
    public Observable<BaseResponse<TakeOut2HotProductBean>> getHotProductLists(String body) {
        // The parameter named body is the interface's storeId; it goes to getHotProductLists,
        // which is a different service method from getHotProductList below.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getHotProductLists(body);
    }

    @Override
    public Observable<BaseResponse<BuyBean>> getBoughts(String body) {
        // As above, body carries the store id declared by the interface.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getBoughts(body);
    }

    @Override
    public Observable<BaseResponse<List<CategoryBean>>> getFrontCategory(String storeId ,boolean inStock) {
        // inStock is forwarded as given, beside the store id.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getFrontCategory(storeId,inStock);
    }

    @Override
    public Observable<BaseResponse<ProductBean>> getProduct(String categoryId, int page, int pageSize, String storeId) {
        // Arguments are reordered: storeId moves from last to first, followed by categoryId, page
        // and pageSize.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getProduct(storeId, categoryId, page, pageSize);
    }

    @Override
    public Observable<BaseResponse<TakeOut2StoreInfoBean>> getStoreInfoByLocation(double latitude, double longitude) {
        // Latitude and longitude are forwarded in that order.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getStoreInfoByLocation(latitude, longitude);
    }

    @Override
    public Observable<BaseResponse<PopInfoBean>> getStorePopupInfo(double latitude, double longitude) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getStorePopupInfo(latitude, longitude);
    }

    @Override
    public Observable<BaseResponse<TakeOut2StoreInfoBean>> getStoreInfoById(String storeId, double latitude, double longitude) {
        // Lookup by id also sends the coordinates.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getStoreInfoById(storeId, latitude, longitude);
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
    public Observable<BaseResponse<Boolean>> receiveCoupon(String couponNo) {
        // Only the coupon number string reaches the service.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).receiveCoupon(couponNo);
    }

    @Override
    public Observable<BaseResponse<TakeOut2HotProductBean>> getHotProductList(String storeId) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getHotProductList(storeId);
    }

    @Override
    public Observable<BaseResponse<List<TakeOut2CategoryWithProductBean>>> getProductList(String storeId) {
        // Named getProductList in the contract but forwarded to the service's
        // getCategoryProductList, which yields a list of TakeOut2CategoryWithProductBean.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getCategoryProductList(storeId);
    }

    @Override
    public Observable<BaseResponse<List<FrontCategoryBean>>> getFrontCategoryList(String body) {
        // body is the interface's storeId.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getFrontCategoryList(body);

    }

    @Override
    public Observable<BaseResponse<List<FrontCategoryProductBean>>> getFrontCategoryProductsList(String storeId,int categoryId, String body) {
        // The third argument, named body here, is the interface's keyword; storeId and categoryId
        // keep the interface order.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getFrontCategoryProductsList(storeId,categoryId,body);
    }

    @Override
    public Observable<BaseResponse<LastStoreCarInfoBean>> lastStoreCode(String storeId, String openId) {
        // storeId and openId are forwarded in the same order.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).lastStoreCode(storeId,openId);
    }
}
