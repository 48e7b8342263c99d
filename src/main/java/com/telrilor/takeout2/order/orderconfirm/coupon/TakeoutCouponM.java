/*
 * Builds the coupon request for an order code through the Retrofit API service from
 * OpenV2RetrofitManager; the returned Observable is cold, so nothing is sent until the presenter
 * subscribes.
 */
package com.telrilor.takeout2.order.orderconfirm.coupon;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.takeout2.TakeOut2ApiService;
import com.telrilor.takeout2.order.orderconfirm.bean.CouponBeanTakeout;

import io.reactivex.Observable;

import java.util.List;

public class TakeoutCouponM implements TakeoutCoupon.TakeoutCouponM {

    @Override
    public Observable<BaseResponse<List<CouponBeanTakeout>>> getO2OOrderTakeoutCoupon(String orderCode) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getO2OOrderTakeoutCoupon(orderCode);
    }
}
