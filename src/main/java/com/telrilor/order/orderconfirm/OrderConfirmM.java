/*
 * Implements the order confirmation model as thin pass-throughs to Retrofit service interfaces,
 * one network call per method. No state is kept, and each call returns the service's Observable
 * unchanged for the presenter to subscribe to. Most calls go through RetrofitManager with
 * OrderApiService, but user verification goes through OpenV2RetrofitManager and immediate purchase
 * uses PublicApi.
 */
package com.telrilor.order.orderconfirm;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.order.SubmitOrderBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.order.OrderApiService;
import com.telrilor.order.bean.VerifiedEntity;

import io.reactivex.Observable;

import java.util.Map;

public class OrderConfirmM implements OrderConfirm.OrderConfirmM {


    @Override
    public Observable<BaseResponse<ConfirmOrderBean>> initOrder(Map<String, String> map) {
        // The presenter builds the map; this method adds nothing to it.
        return RetrofitManager.getApiService(OrderApiService.class).initOrder(map);
    }


    @Override
    public Observable<BaseResponse<ConfirmOrderBean>> orderIdentity(Map<String, String> map) {
        // This is the only call routed through OpenV2RetrofitManager rather than RetrofitManager,
        // so it goes through a separately configured client.
        return OpenV2RetrofitManager.getApiService(OrderApiService.class).orderIdentity(map);
    }

    @Override
    public Observable<BaseResponse<SubmitOrderBean>> submitOrder(Map<String, String> map) {
        return RetrofitManager.getApiService(OrderApiService.class).submitOrder(map);
    }

    @Override
    public Observable<BaseResponse<ConfirmOrderBean>> showOrder(String merchantId) {
        return RetrofitManager.getApiService(OrderApiService.class).showOrder(merchantId);
    }


    @Override
    public Observable<BaseResponse<ConfirmOrderBean>> quickpurchase(Map<String, String> map) {
        // Buy-now is served by PublicApi.buyNow instead of OrderApiService, yet it still returns a
        // ConfirmOrderBean like initOrder.
        return RetrofitManager.getApiService(PublicApi.class).buyNow(map);
    }

    @Override
    public Observable<BaseResponse> saveBrokerage(String number) {
        // number arrives already converted to a decimal string; the result carries only a response
        // code, with no order data.
        return RetrofitManager.getApiService(OrderApiService.class).saveBrokerage(number);
    }

    @Override
    public Observable<BaseResponse> savePoints(String number) {
        return RetrofitManager.getApiService(OrderApiService.class).savePoints(number);
    }

    @Override
    public Observable<BaseResponse> saveEdian(String number) {
        // The presenter calls saveEdian and saveUdian, then reloads the order on code "0".
        return RetrofitManager.getApiService(OrderApiService.class).saveEdian(number);
    }

    @Override
    public Observable<BaseResponse> saveUdian(String number) {
        return RetrofitManager.getApiService(OrderApiService.class).saveUdian(number);
    }

    @Override
    public Observable<BaseResponse<VerifiedEntity>> postVerified() {
        // Takes no parameters, so any user context has to come from the underlying client.
        return RetrofitManager.getApiService(OrderApiService.class).postVerified();
    }


}
