/*
 * Groups the view, model and presenter contracts for a product search. The presenter turns filter
 * arguments into a request map, the model turns that map into an observable network response, and
 * the view gets each outcome through one callback that says whether the call was a refresh and
 * whether it succeeded.
 */
package com.telrilor.cloud_store.search.mvp.searchResult;

import com.telrilor.cloud_store.search.bean.CloudStoreSearchBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter2;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.Map;

public interface CloudSearchResult {

    interface CloudSearchResultV extends BaseView {

        /**
         * isRefresh comes back unchanged from the presenter call. searchListBean is null when the
         * request failed at the network level.
         */
        void searchResult(boolean isRefresh, boolean isSuccess, CloudStoreSearchBean searchListBean);
    }

    interface CloudSearchResultM extends BaseModel{

        Observable<BaseResponse<CloudStoreSearchBean>> searchProduct(Map<String, Object> request);
    }

    abstract class CloudSearchResultP extends BasePresenter2{

        public abstract void searchProduct(boolean isRefresh, String tenantId, String searchWord, String activityNo, String sortBy,
                                           String priceHigh, String lowPrice, int pageNum, int pageSize, String searchSource);

    }
}
