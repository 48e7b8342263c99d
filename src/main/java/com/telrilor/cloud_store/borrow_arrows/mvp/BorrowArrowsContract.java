/*
 * MVP contract for the borrow-arrows search page. The model returns observables for the store list
 * and the search hints. The presenter, built on BasePresenter2 with both types, turns the view's
 * coordinates or keyword into those calls, and the view receives each outcome through a callback.
 */
package com.telrilor.cloud_store.borrow_arrows.mvp;

import com.telrilor.cloud_store.borrow_arrows.bean.BorrowArrowsStoresBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter2;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.Map;

/**
 * @Description : 借箭搜索主页
 */
public interface BorrowArrowsContract {


    interface BorrowArrowsM extends BaseModel {

        Observable<BaseResponse<BorrowArrowsStoresBean>> getStoreList(Map<String, Object> map);
        Observable<BaseResponse<SearchHintData>> getSearchHintList(String words);
    }

    interface BorrowArrowsV extends BaseView {

        /**
         * isNetError is true only for transport failures, and Bean is null whenever isSuccess is
         * false.
         */
        void showStoreList(boolean isSuccess, boolean isNetError, BorrowArrowsStoresBean Bean);


        void showSearchHint(boolean isSuccess, SearchHintData data);
    }

    abstract class BorrowArrowsP extends BasePresenter2 {

        public abstract void getStoreList(double lat, double lon);

        public abstract void getSearchHintList(String keyword);
    }
}
