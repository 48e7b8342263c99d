/*
 * Receives coupon results from a presenter. These are signals that an add happened and that it
 * completed, a single coupon found by batch number, the full coupon list, and one coupon to push.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LivePersonalCouponBean;

import java.util.List;

public interface ILiveCouponView extends BaseView {

    void postLiveCouponAdd();

    void postLiveCouponAddComplete();

    void getLiveCouponByBatchNumber(LivePersonalCouponBean couponBean);

    void getLiveCoupons(List<LivePersonalCouponBean> couponsList);

    void pushCoupon(LivePersonalCouponBean couponBean);
}
