/*
 * Defines the search-result screen's contract as three nested roles. The model returns network
 * observables, and the view receives results with success flags. The abstract presenter, typed on
 * both, turns caller arguments into model calls and reports back to the view.
 */
package com.telrilor.search2.searchResult.request;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.search2.bean.SearchTabBean;
import com.telrilor.search2.searchResult.bean.SearchResultBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface SearchResult {

     /**
      * Every callback carries a success flag, and whenever the presenter reports failure it passes
      * null data.
      */
     interface SearchResultV extends BaseView {
        /**
         * This is an empty default, so a view that shows no tabs need not implement it.
         */
        default void searchTab(List<SearchTabBean> searchTabList, boolean isSuccess) {

        }

        void searchGIO(String businessType, String keyword, boolean hasData);

        /**
         * isRefresh is echoed back unchanged from the request, so the view can tell a fresh load
         * from an appended page.
         */
        void searchTabListData(SearchResultBean data, boolean isSuccess, boolean isRefresh);

        void setBuyNow(boolean isSuccess, ConfirmOrderBean data);
    }


     interface SearchResultM extends BaseModel {

        Observable<BaseResponse<List<SearchTabBean>>> searchTab();

        Observable<BaseResponse<SearchResultBean>> searchProduct(Map<String, String> map);

        Observable<BaseResponse<SearchResultBean>> searchAllProduct(Map<String, String> map);

        Observable<BaseResponse<Boolean>> saveIMHistory(RequestBody body);

        Observable<BaseResponse<ConfirmOrderBean>> buyNow(Map<String, String> map);

    }

    /**
     * Its type parameters fix the model and view that the implementation reaches as mModel and
     * mView.
     */
    abstract class SearchResultP extends BasePresenter<SearchResultM, SearchResultV> {

        public abstract void getSearchTab();

        public abstract void searchProduct(String cityCode, String businessType, String keyword, String lat, String lon, String maxPrice, String minPrice, String pageNo, String salesUnitCode, String sortType, boolean isRefresh, String searchSource);

        public abstract void searchAllProduct(String cityCode, String keyword, String lat, String lon, String maxPrice, String minPrice, String pageNo, String salesUnitCode, String sortType, boolean isRefresh, String searchSource, String categoryDocumentName);

        public abstract void saveIMHistory(String keyword);

        public abstract void buyNow(String mpId, int num);
    }

}
