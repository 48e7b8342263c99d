/*
 * Contract for a store page built as model, view and presenter. The model returns Rx observables
 * for store info, follow and unfollow, homepage display state and cart count. The presenter is
 * bound to the model and view types and exposes a void method for each of these. The view receives
 * the outcomes through its callbacks.
 */
package com.telrilor.merchant.store;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.merchant.bean.StoreInfo;

import io.reactivex.Observable;

public interface Merchant {
    interface MerchantV extends BaseView {
        /**
         * 展示 店铺 基本信息
         */
        void showMerchantInfoInfo(boolean isShow, StoreInfo storeInfo, String msg);

        void showMerchantFavourite(boolean isShow, boolean flag, String msg);


        /**
         * 查询店铺主页显示情况
         */
        void setMerchantHomeShow(BaseResponse<String> baseResponse);


        /**
         * 获取购物车商品数
         */
        void initCartNum(Integer cartTotal);
    }

    /**
     * Each call yields a BaseResponse wrapper. Unwrapping it and deciding what the view gets is
     * left to the presenter.
     */
    interface MerchantM extends BaseModel {
        /**
         * 查询店铺信息
         *
         * @param merchantId 店铺id
         */
        Observable<BaseResponse<StoreInfo>> getProductDetailsMerchantInfo(String merchantId);

        /**
         * 关注商铺
         */
        Observable<BaseResponse<Boolean>> postMerchantFavourite(String mchId);

        /**
         * 取消关注商铺
         */
        Observable<BaseResponse<Boolean>> cancelMerchantFavourite(String mchId);


        /**
         * 查询店铺主页显示情况
         */
        Observable<BaseResponse<String>> getMerIndexPage(String merchantId);


        /**
         * 查询购物车商品数
         */
        Observable<BaseResponse<Integer>> getCartCount(String merchantId);
    }

    /**
     * These methods return nothing. Results reach the view only through the MerchantV callbacks,
     * so callers must not expect a value back.
     */
    abstract class MerchantP extends BasePresenter<MerchantM, MerchantV> {
        public abstract void getProductDetailsMerchantInfo(String merchantId);

        public abstract void postMerchantFavourite(String mchId);

        public abstract void cancelMerchantFavourite(String mchId);

        /**
         * The parameter is named merchantHomeId here, while the matching model method takes
         * merchantId.
         */
        public abstract void getMerIndexPage(String merchantHomeId);

        public abstract void getCartCount(String merchantHomeId);

    }
}
