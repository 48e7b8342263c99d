/*
 * Model for the order-confirm screen. Each method gets TakeOut2ApiService through
 * OpenV2RetrofitManager and returns that service's call as an Observable without subscribing. No
 * request is sent until the presenter subscribes.
 */
package com.telrilor.takeout2.order.orderconfirm;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.takeout2.TakeOut2ApiService;
import com.telrilor.takeout2.order.beans.initorder.ExpectTime;
import com.telrilor.takeout2.order.beans.initorder.OrderInitBean;
import com.telrilor.takeout2.order.beans.initorder.SubmitBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class OrderConfirmM implements OrderConfirm.OrderConfirmM {
    @Override
    public Observable<BaseResponse<OrderInitBean>> initO2OOrder(RequestBody o2oOrderRequest) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                .initO2OOrder(o2oOrderRequest);
    }

    @Override
    public Observable<BaseResponse<SubmitBean>> initO2OOrderSubmit(String duodianOrderSign) {
        // The sign goes to the submit call with a new, empty Object as the second argument.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                .initO2OOrderSubmit(duodianOrderSign,new Object());
    }

    @Override
    public Observable<BaseResponse<ExpectTime>> initO2OOrderExpectTime(String storeCode,String date) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                .initO2OOrderExpectTime(storeCode,date);
    }

    @Override
    public Observable<BaseResponse<ExpectTime>> initO2OOrderPickUpExpectTime(String storeCode, String date) {
        // Maps the pick-up expect-time request onto the service's initO2OPickUpTime call; it is
        // the only method here whose service name differs.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                .initO2OOrderPickUpTime(storeCode,date);
    }
}
