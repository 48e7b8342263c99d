/*
 * Declares the view, model and presenter contracts for the cloud-store search result screen. The
 * presenter is bound to one view and one model through BasePresenter2. It turns plain arguments
 * into string parameter maps and passes them to the model, whose methods return RxJava Observables
 * of BaseResponse. It then reports each outcome through the view callbacks. The failure-count and
 * cart-sync calls carry the two store beans through untouched, so the view gets them back together
 * with the result.
 */
package com.telrilor.search2.searchResult.mvp2;

import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter2;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.search2.searchResult.bean.CloudStoreFailureBean;
import com.telrilor.search2.searchResult.bean.CloudStoreSearchResultBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 搜索结果页2
 */

public interface SearchRequest2 {

    interface SearchResultV extends BaseView {

        /**
         * 显示结果
         */
        void showSearchCloudStore(boolean success, CloudStoreSearchResultBean data);

        /**
         * 显示凑单失败的商品数
         */
        void showFailureProducts(boolean success, CloudStoreFailureBean data,CloudStoreItemBean oldstore,CloudStoreItemBean oldstore1);


        /**
         * 凑单购物车同步成功
         */
        void cartSyncSuccess(boolean success,CloudStoreItemBean oldstore
                ,CloudStoreItemBean oldstore1);

    }

    /**
     * Every method takes a ready-built flat map of request parameters; building and validating
     * those maps is left to the presenter.
     */
    interface SearchResultM extends BaseModel{
        /**
         * 搜索结果
         */
        Observable<BaseResponse<CloudStoreSearchResultBean>> getSearchCloudStore(Map<String, String> map);


        /**
         * 获取总价失败的商品个数
         */
        Observable<BaseResponse<CloudStoreFailureBean>> getFailureProducts(Map<String, String> map);

        /**
         * 凑单购物车同步
         */
        Observable<BaseResponse<Object>> cartSync(Map<String, String> map);

    }

    abstract class SearchResultP extends BasePresenter2 {

        public abstract void getSearchCloudStore(String keyword, String latitude, String longitude, String searchSource,String globalStoreCode);

        /**
         * The two store beans are not sent as objects; only their shop codes go into the request,
         * and the beans themselves are returned to the view.
         */
        public abstract void getFailureProducts(String smpId,CloudStoreItemBean oldstore
                ,CloudStoreItemBean oldstore1);

        //凑单/凑单购物车同步
        public abstract void cartSync(CloudStoreItemBean oldstore,CloudStoreItemBean newstore);
    }
}
