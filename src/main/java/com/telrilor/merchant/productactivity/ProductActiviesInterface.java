/*
 * Groups the presenter, view and model contracts for the promotion products screen. The presenter
 * takes a promotion id and asks the model for an Observable of the response. It then hands the
 * unwrapped data to the view through initPromotion or initPromotionDetail.
 */
package com.telrilor.merchant.productactivity;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.merchant.bean.CartExtBean;
import com.telrilor.merchant.bean.PromotionDetailBean;

import io.reactivex.Observable;

import java.util.Map;

public interface ProductActiviesInterface {
    abstract class ProductActiviesP extends BasePresenter<ProductActiviesM, ProductActiviesV> {

        public abstract void getPromotionInfo(String promotionId);

        public abstract void getPromotionInfoDetail(String promotionId);

    }

    interface ProductActiviesV extends BaseView {
        void initPromotion(CartExtBean cartExtBean);
        void initPromotionDetail(PromotionDetailBean promotionDetailBean);
    }

    interface ProductActiviesM extends BaseModel {

        /**
         * Both promotion requests take a parameter map, which the presenter fills with the login
         * ut and promotionId.
         */
        Observable<BaseResponse<CartExtBean>>  getPromotionInfo(Map<String, Object> params);

        Observable<BaseResponse<PromotionDetailBean>>  getPromotionInfoDetail(Map<String, Object> params);

        Observable<BaseResponse<Integer>> getCartCount(String ut);

    }
}
