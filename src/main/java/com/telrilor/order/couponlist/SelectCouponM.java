/*
 * Model for coupon selection that builds request parameters and calls the checkout coupon
 * endpoints through RetrofitManager.
 */
package com.telrilor.order.couponlist;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.order.OrderApiService;
import com.telrilor.order.bean.ConfirmCouponBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SelectCouponM implements SelectCoupon.SelectCouponM {
    @Override
    public Observable<BaseResponse<ConfirmCouponBean>> getCouponList(Map<String, String> map) {
        return RetrofitManager.getApiService(OrderApiService.class).getCouponList(map);
    }

    @Override
    public Observable<BaseResponse> saveCoupon(String params, String isCheck, String couponType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("couponId", params);
        map.put("selected", isCheck);
        // couponId and selected are always sent as the presenter gives them; couponType is added
        // only when non-empty, and the list screen passes null, so it is left out.
        if (!TextUtils.isEmpty(couponType)) {
            map.put("couponType", couponType);
        }
        return RetrofitManager.getApiService(OrderApiService.class).saveCoupon(map);
    }
}
