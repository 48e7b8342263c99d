/*
 * Declares the contract for a paged list of collected goods, price and arrival tips, and
 * cancelling favourites. The presenter starts each action, the model answers with RxJava
 * Observables wrapped in BaseResponse, and the view receives the outcome through its callbacks.
 * One item type, MineCollctionGoodsBean.ListBean, flows from the model's page to the presenter's
 * tip calls and into the view's list.
 */
package com.telrilor.user.presenter.inteface;

import android.view.View;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.user.bean.CancelCollectionBean;
import com.telrilor.user.bean.MineCollctionGoodsBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CollectionInterface {

    interface CollectionInterfaceV extends BaseView {
        void onRequestGoodsError();

        void onResponseGoods(boolean isReset, List<MineCollctionGoodsBean.ListBean> goods, boolean isNext, int pageNo);
        void showDeleteFavourites(List<Integer> favoriteIds);
    }

    interface CollectionInterfaceM extends BaseModel {
        Observable<BaseResponse<MineCollctionGoodsBean>> getGoods(String sort, String order, int pageNo);

        Observable<BaseResponse<String>> priceReductionTips(Map<String, Object> params);

        Observable<BaseResponse<String>> arrivalRemindTips(Map<String, Object> params);

        Observable<BaseResponse<Boolean>> cancelProductFavourites(CancelCollectionBean cancelCollectionBean);
    }

    public abstract static class CollectionInterfaceP extends BasePresenter<CollectionInterface.CollectionInterfaceM, CollectionInterface.CollectionInterfaceV> {
        /**
         * Takes more than the model's getGoods: isReset, isShowDialog and pagSize exist only on
         * the presenter side, since the model call carries just sort, order and pageNo.
         */
        public abstract void getGoods(boolean isReset, String sort, String order, int pageNo, boolean isShowDialog, int pagSize);

        /**
         * Takes the goods item and the clicked View, while the model side takes a loose parameter
         * map instead of the item.
         */
        public abstract void priceReductionTips(MineCollctionGoodsBean.ListBean goodsBean, View view);

        public abstract void arrivalRemindTips(MineCollctionGoodsBean.ListBean goodsBean, View view);
        /**
         * Takes two parallel lists, sku ids and favourite ids, while the model takes one
         * CancelCollectionBean, so that bean has to be built from the lists before the model is
         * called; the view later gets the integer ids back.
         */
        public abstract void cancelProductFavourites(List<String> skuIds, List<Integer> favouriteIds);

    }
}
