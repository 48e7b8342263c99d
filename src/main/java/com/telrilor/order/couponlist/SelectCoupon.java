/*
 * Contract tying the coupon selection screen to its presenter and model: the view asks the
 * presenter for the list or a save, the presenter calls the model, and results come back through
 * the view callbacks.
 */
package com.telrilor.order.couponlist;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.order.bean.ConfirmCouponBean;

import io.reactivex.Observable;

import java.util.Map;

public interface SelectCoupon {

    interface SelectCouponM extends BaseModel {
        /**
         * 获取优惠券列表
         */
        Observable<BaseResponse<ConfirmCouponBean>> getCouponList(Map<String, String> map);

        /**
         * 保存优惠券选择
         */
        Observable<BaseResponse> saveCoupon(String couponId, String isCheck, String couponType);
    }

    interface SelectCouponV extends BaseView {
        void result(ConfirmCouponBean confirmOrderBean);

        void saveCouponResult(boolean b, String v);

        void addCouponResult(boolean b, String v);
    }

    /**
     * saveCoupon takes only the coupon id; the presenter derives the selected flag the model needs
     * from whether that id is empty.
     */
    abstract class SelectCouponP extends BasePresenter<SelectCouponM, SelectCouponV> {
        abstract void getCouponList(Map<String, String> map);

        abstract void saveCoupon(String params, String couponType);
    }
}
