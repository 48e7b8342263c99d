/*
 * Presenter that builds request parameters, starts the model call and routes the result to the
 * view. Each method puts the logged-in user's ut and the promotion id into a fresh map and
 * registers the model's Observable with the RxManager. On each response it either delivers the
 * data to the view or reports a network error.
 */
package com.telrilor.merchant.productactivity;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.merchant.bean.CartExtBean;
import com.telrilor.merchant.bean.PromotionDetailBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ProductActiviesP extends ProductActiviesInterface.ProductActiviesP{
    @Override
    public void getPromotionInfo(String promotionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("ut",GlobalUser.INSTANCE.getLoginUt());
        map.put("promotionId",promotionId);
        Observable<BaseResponse<CartExtBean>> observable = mModel.getPromotionInfo(map);
        // The listener receives mView. super.onNext runs before the data check so that the base
        // listener's handling of the response still happens.
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<CartExtBean>>(mView) {
            @Override
            public void onNext(BaseResponse<CartExtBean> networkBean) {
                super.onNext(networkBean);
                // Both a null response and a response with null data count as failures. A body
                // with null data and errMsg "x" calls onNetError with "x", while a null body
                // passes no message text.
                if (networkBean != null && networkBean.data != null) {
                    mView.initPromotion(networkBean.data);
                } else {
                    mView.onNetError("getPromotionInfo", networkBean == null ? "" : networkBean.errMsg);
                }
            }
        });
    }

    @Override
    public void getPromotionInfoDetail(String promotionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("ut",GlobalUser.INSTANCE.getLoginUt());
        map.put("promotionId",promotionId);
        Observable<BaseResponse<PromotionDetailBean>> observable = mModel.getPromotionInfoDetail(map);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<PromotionDetailBean>>(mView) {
            @Override
            public void onNext(BaseResponse<PromotionDetailBean> networkBean) {
                super.onNext(networkBean);
                if (networkBean != null && networkBean.data != null) {
                    mView.initPromotionDetail(networkBean.data);
                } else {
                    mView.onNetError("getPromotionInfoDetail", networkBean == null ? "" : networkBean.errMsg);
                }
            }
        });
    }
}
