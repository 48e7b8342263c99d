/*
 * Groups the model, view and presenter contracts for the category screen. The view asks the
 * presenter for data. The presenter calls the matching model method, subscribes to its Observable,
 * and reports back through a view callback that carries a success flag, with null data on failure.
 * Goods paging state travels in the TowClassificationBean passed to getGoodsData and handed back
 * in showClassTowData. The spec calls pass the given View and GoodsBean through unchanged.
 */
package com.telrilor.classification.mainclassification2.mvp;

import android.view.View;

import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean;
import com.telrilor.classification.mainclassification2.beans.OneClassificationBean;
import com.telrilor.classification.mainclassification2.beans.TowClassificationBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public interface Classification2 {

    /**
     * Each method returns an Observable of the wrapped response; deciding success from its code is
     * left to the presenter.
     */
    interface Classification2M extends BaseModel {

        Observable<BaseResponse<List<OneClassificationBean>>> getClassOneData(Map<String, String> data);
        Observable<BaseResponse<List<OneClassificationBean>>> getClassNewOneData();

        Observable<BaseResponse<GoodsClassificationBean>> getClassTowData(Map<String, String> data);

        Observable<BaseResponse<FuncBean>> getAdData(Map<String, String> data);

        Observable<BaseResponse<ConfirmOrderBean>> buyNow(Map<String, String> data);

        Observable<BaseResponse<NewSpecBean>> specificationList(String skuId);

        Observable<BaseResponse<SpecProductBean>> specificationProduct(String skuId);

        Observable<BaseResponse<SearchHintData>> getSearchHintList(String keyword);
    }

    /**
     * Every callback except setAdData has a success flag; when the flag is false, the data
     * argument is null.
     */
    interface Classification2V extends BaseView {

        void showClassOneData(List<OneClassificationBean> list, boolean isSuccess);

        /**
         * isRefresh is echoed from the request; on success the list may still be null if the page
         * had none.
         */
        void showClassTowData(boolean isRefresh, List<GoodsClassificationBean.GoodsBean> list, boolean isSuccess, TowClassificationBean bean);

        void setAdData(FuncBean itemCode);

        void setBuyNow(boolean b, ConfirmOrderBean model);

        void showSpecificationList(boolean b, NewSpecBean model, View view, GoodsClassificationBean.GoodsBean bean);

        void showSpecificationProduct(boolean b, SpecProductBean body, View animStartView, GoodsClassificationBean.GoodsBean bean);

        void showSearchHint(boolean b, SearchHintData data);
    }

    /**
     * BasePresenter supplies the mModel and mView fields that the implementation uses.
     */
    public abstract class Classification2P extends BasePresenter<Classification2M, Classification2V> {
        public abstract void getClassOneData();

        public abstract void getClassNewOneData();

        /**
         * Returns the page request's subscription so the caller can dispose it while it is in
         * flight.
         */
        public abstract Disposable getGoodsData(boolean isRefresh, TowClassificationBean bean);

        public abstract void getAd(String key);

        public abstract void buyNow(String mpId, int num);

        public abstract void specificationList(String skuId,View animStartView,GoodsClassificationBean.GoodsBean bean);

        public abstract void specificationProduct(String skuId,View animStartView,GoodsClassificationBean.GoodsBean bean);

        public abstract void getSearchHintList(String keyword);
    }


}
