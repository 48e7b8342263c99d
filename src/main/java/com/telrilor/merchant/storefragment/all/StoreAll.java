/*
 * Contract for the store product-list screen, split into view, model and presenter roles. The
 * presenter takes the search filters as plain strings, builds a request for the model and gets
 * back an Observable of a wrapped response. It then reports results to the view through callbacks
 * that carry a status flag and the decoded payload. The view must cope with a null payload.
 */
package com.telrilor.merchant.storefragment.all;

import android.view.View;

import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.merchant.bean.MerchantInfo;
import com.telrilor.merchant.bean.SearchKeyWord;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface StoreAll {
    /**
     * Callbacks the presenter calls when a request ends. The status flag and the payload arrive
     * separately, so a failed call can still deliver a null payload.
     */
    interface StoreAllV extends BaseView {
        void initSearchList(boolean status, MerchantInfo merchantInfo);

        void addSuccessful();

        void setSearchKeyResultList(boolean status, List<SearchKeyWord> list);
    }

    /**
     * Both search calls take the same parameter map, so a presenter can build the filters once and
     * only pick which endpoint to hit.
     */
    interface StoreAllM extends BaseModel {

        Observable<BaseResponse<MerchantInfo>> getSearchList(Map<String, Object> params);

        Observable<BaseResponse<MerchantInfo>> getDirectSupplySearchList(Map<String, Object> params);

        Observable<BaseResponse<List<SearchKeyWord>>> getSearchKeyList(String text);
    }

    /**
     * Abstract presenter typed to the model and view above. The two search methods share one
     * positional parameter order, and the fragment passes its filter fields in exactly that order.
     */
    abstract class StoreAllP extends BasePresenter<StoreAllM, StoreAllV> {

        public abstract void getSearchList(String merchantId, String filterType,
                                           int pageNo, String brandIds, String navCategoryIds, String key,
                                           String promotionIds, String sortType, String shoppingGuideJson,
                                           String priceanger, String searchType, String flowArea);

        public abstract void getDirectSupplySearchList(String merchantId, String filterType,
                                                       int pageNo, String brandIds, String navCategoryIds, String key,
                                                       String promotionIds, String sortType, String shoppingGuideJson,
                                                       String priceanger, String searchType, String flowArea);

        public abstract void addCart(View view, String mpCode, String num, AddCartGIOBean addCartGIOBean);

        public abstract void getSearchKeyList(String key);
    }
}
