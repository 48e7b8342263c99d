/*
 * Declares the MVP contract for takeout search: the abstract presenter exposes one method per
 * request, the model returns an Observable of a BaseResponse for each, and the view receives
 * results through callbacks carrying a success flag. Requests cover product lists, typing tips,
 * search history and its deletion, suggestions and a filtered result list. The presenter is
 * parameterized by the model and view interfaces declared here, so mModel and mView are typed to
 * them.
 */
package com.telrilor.takeout2.search;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.takeout2.bean.SearchResultBean;
import com.telrilor.takeout2.bean.SuggestDataBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.bean.TakeOutTipBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface SearchContract {

    abstract class SearchP extends BasePresenter<SearchM, SearchV> {

        /**
         * pagenum and pagesize are passed through unchanged; no paging arithmetic is done on the
         * way to the model.
         */
        public abstract void searchProductList(String storeId, String productName, int pagenum, int pagesize);

        public abstract void searchProductTips(String storeId, String productName);

        public abstract void searchHistorys(String storeId);

        public abstract void deleteSearchHistorys(String storeId);

        /**
         * The second argument is named channel here but shopId in the model; SearchP forwards it
         * in that position.
         */
        public abstract void searchSuggest(String storeId, String channel, String source, String keyword);

        public abstract void searchProductListResult(String storeId, String categoryId, String brandId, String keyword, String source, String channelId, int pagenum);


    }


    interface SearchV extends BaseView {

        /**
         * data is null whenever isSuccess is false.
         */
        void showSeachHistoryData(boolean isSuccess, List<String> data);

        void showTips(boolean isSuccess, List<TakeOutTipBean> data);

        void deleteSeachHistoryData(boolean isSuccess);

        void showSeachData(boolean isSuccess, SuggestDataBean data);

        /**
         * data may be null with either flag, so callers check it rather than relying on isSuccess
         * alone.
         */
        void showProducts(boolean isSuccess, SearchResultBean data);
    }


    interface SearchM extends BaseModel {


        Observable<BaseResponse<ArrayList<TakeOut2ProductBean>>> searchProductList(String storeId, String productName, int pagenum, int pagesize);

        Observable<BaseResponse<List<TakeOutTipBean>>> searchProductTips(String storeId, String productName);

        Observable<BaseResponse<List<String>>> searchHistorys(String storeId);

        Observable<BaseResponse<String>> deleteSearchHistorys(String storeId);

        Observable<BaseResponse<SuggestDataBean>> searchSuggest(String storeId, String shopId, String source, String keyword);

        Observable<BaseResponse<SearchResultBean>> searchProductListResult(String storeId, String categoryId, String brandId, String keyword, String source, String channelId, int pagenum);

    }

}
