/*
 * Model that reaches the server through the TakeOut2ApiService interface, which it obtains from
 * OpenV2RetrofitManager on every call, and returns the resulting Observable unchanged. It never
 * subscribes itself, so the presenter's subscription drives the request.
 */
package com.telrilor.takeout2.order.cancleorder;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.takeout2.TakeOut2ApiService;
import com.telrilor.takeout2.bean.TakeOutCancleReasonBean;

import io.reactivex.Observable;

import java.util.Map;

public class CancleOrderM implements CancleOrderContract.CancleOrderM {
    @Override
    public Observable<BaseResponse<TakeOutCancleReasonBean>> getAftersaledetailsList(String afterSaleType, String channelType, String orderStatus) {
        // All three arguments are passed through as the service takes them, with no checks or
        // defaults added here.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getAftersaledetailsList(afterSaleType, channelType, orderStatus);
    }

    @Override
    public Observable<BaseResponse<String>> getO2OOrderDetailCancelReanson(String orderNo, Map<String, Object> paramMap) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getO2OOrderDetailCancelReanson(orderNo, paramMap);
    }
}
