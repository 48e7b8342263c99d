/*
 * Declares the model, view and presenter contract for loading an order's takeout coupons: the
 * model returns the request as an Observable, and the presenter subscribes and hands the view the
 * list with a success flag and message.
 */
package com.telrilor.takeout2.order.orderconfirm.coupon;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.takeout2.order.orderconfirm.bean.CouponBeanTakeout;

import io.reactivex.Observable;

import java.util.List;

public interface TakeoutCoupon {

    interface TakeoutCouponM extends BaseModel {
        Observable<BaseResponse<List<CouponBeanTakeout>>> getO2OOrderTakeoutCoupon(String orderCode);
    }

    interface TakeoutCouponV extends BaseView {
        void getO2OOrderTakeoutCoupon(List<CouponBeanTakeout> takeoutCouponList, boolean isSuccess, String msg);
    }

    abstract class TakeoutCouponP extends BasePresenter<TakeoutCouponM, TakeoutCouponV> {
        public abstract void getO2OOrderTakeoutCoupon(String orderCode);
    }
}
