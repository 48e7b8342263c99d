/*
 * Ties together the three MVP roles of the store search. The presenter builds request maps, gets
 * Observables from the model and reports the outcome through the view callbacks. The presenter
 * casts its view to BorrowArrowsSearchV, so any view attached to it must implement this interface.
 */
package com.telrilor.search2.borrowArrows.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter2;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.search2.searchResult.bean.SearchResultBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * *****************************************************************
 *
 * @Title: BorrowArrowsSearchContract
 * @Description: 借箭搜索的MVP设计类
 * *****************************************************************
 */
public interface BorrowArrowsSearchContract {
    interface BorrowArrowsSearchV extends BaseView {
        /**
         * ok is true only for a response with code "0". On any failure the presenter passes null
         * data.
         */
        void showSearchStoreList(boolean ok, SearchResultBean data);
        void showSearchHistory(List<String> retListBean);
        /**
         * ret is true after a successful delete and false when the server rejects it with a
         * message.
         */
        void deleteHistory(boolean ret);
    }

    interface BorrowArrowsSearchM extends BaseModel {
        Observable<BaseResponse<SearchResultBean>> getSearchCloudStore(Map<String, String> map);
        Observable<BaseResponse<List<String>>> getSearchHistory(Map<String, String> map);
        Observable<BaseResponse<Boolean>> deleteNewSearchHistory(Map<String, String> map);
    }

    abstract class BorrowArrowsSearchP extends BasePresenter2 {
        public abstract void searchBorrowArrowsStore(String key, double latitude, double longitude);

        public abstract void getSearchHistory();

        public abstract void deleteHistory();
    }
}
