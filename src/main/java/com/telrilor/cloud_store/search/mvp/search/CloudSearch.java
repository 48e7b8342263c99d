/*
 * Groups the presenter, model and view contracts for search history. The view asks the presenter
 * to load or clear history for a code, and the presenter calls the model's Observable-returning
 * requests. Results come back to the view through showSearchHistory or deleteHistoryResult.
 */
package com.telrilor.cloud_store.search.mvp.search;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter2;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CloudSearch {

    /**
     * An abstract class rather than an interface because it must extend BasePresenter2.
     */
    abstract class CloudSearchP extends BasePresenter2 {
        public abstract void getSearchHistory(String cuteIntCode);
        public abstract void deleteHistory(String cuteIntCode);
    }

    interface CloudSearchM extends BaseModel {
        Observable<BaseResponse<List<String>>> getSearchHistory(Map<String, Object> params);

        Observable<BaseResponse<Boolean>> deleteHistory(Map<String, Object> params);
    }

    interface CloudSearchV extends BaseView {
        void showSearchHistory(List<String> history);
        void deleteHistoryResult(Boolean isSuccess);
    }

}
