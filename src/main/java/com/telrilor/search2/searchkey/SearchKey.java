/*
 * Defines the contract of the search-keyword screen in model-view-presenter form. The presenter
 * builds request parameters, subscribes to the model's Observables and forwards each response to a
 * view callback, so results always reach the screen asynchronously through the view rather than as
 * return values. SearchKeyP ties the model and view types together through the BasePresenter
 * generics, which supply the mModel and mView fields its subclass uses.
 */
package com.telrilor.search2.searchkey;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.product.StockPriceBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.search2.bean.HotWordsBean;
import com.telrilor.search2.bean.KeyWordJumpBean;
import com.telrilor.search2.bean.NewSearchKeyWord;
import com.telrilor.search2.bean.SearchRecommedBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface SearchKey {

    /**
     * Each method returns an Observable of a BaseResponse wrapper, whose code and data the
     * presenter inspects before calling the view.
     */
    interface SearchKeyM extends BaseModel {
        Observable<BaseResponse<List<String>>> getNewSearchHistory();
        Observable<BaseResponse<Boolean>> deleteNewSearchHistory();
        /**
         * The presenter fills infoMap with the keys input, lat and lon.
         */
        Observable<BaseResponse<NewSearchKeyWord>> getSearchListV2(Map<String, String> infoMap);
        Observable<BaseResponse<FuncBean>> getDefaultWord(Map<String, String> infoMap);
        /**
         * Has the same shape as getDefaultWord; the two differ only in the ad parameters the
         * presenter places in the map.
         */
        Observable<BaseResponse<FuncBean>> getAdData(Map<String, String> infoMap);
        Observable<BaseResponse<List<HotWordsBean>>> getHotWord();
        Observable<BaseResponse<SearchRecommedBean>> getRecommedDate(Map<String, String> infoMap);
        Observable<BaseResponse<KeyWordJumpBean>> searchKeyWordJump(Map<String, String> infoMap);
    }

    interface SearchKeyV extends BaseView{
        void setSearchResultList(List<NewSearchKeyWord.SuggestWordsBean> result);
        void setDeleteSearchHistory(Boolean isSuccess);
        void setSearchResultNoList();
        void setNewSearchHistory(List<String> result);
        void setHotWord(List<HotWordsBean> hotWord);
        void setDefaultWord(List<Ad> adList);
        void setCurrentPrice(StockPriceBean currentPrice);

        /**
         * isRefresh is passed back unchanged from recommendProduct, so the view knows which kind
         * of request produced the list.
         */
        void recommendProductResult(boolean isRefresh,List<SearchRecommedBean.ItemListBean> itemListBeanList);

        void searchKeyWordJumpResult(String productNames, KeyWordJumpBean searchKeyWordJumpBean);
        /**
         * Whenever the presenter passes isShow as false, data is null.
         */
        void showAiEntrance(boolean isShow, FuncBean data);

    }

    abstract class SearchKeyP extends BasePresenter<SearchKeyM,SearchKeyV>{
        public abstract void getNewSearchHistory();
        public abstract void deleteNewSearchHistory();
        public abstract void getNewSearchList(String keywordE, String lat, String lon);
        public abstract void getDefaultWord();
        public abstract void getAdData();
        public abstract void getHotWord();

        public abstract void recommendProduct(boolean isRefresh);
        public abstract void searchKeyWordJump(String productNames);

    }
}
