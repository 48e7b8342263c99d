/*
 * Builds the network requests behind the after-sale screen: the two list queries go through the
 * OpenV2 Retrofit client with a fixed trailing string argument, while delete and confirm go
 * through the general Retrofit client and pass the caller's parameter map straight to the service.
 */
package com.telrilor.order2.aftersale.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.order.OrderApiService;
import com.telrilor.order2.Order2Api;
import com.telrilor.order2.aftersale.bean.OrderAfterSaleResponse;
import com.telrilor.order2.orderitemlist.beans.response.OrderItemResponse;

import io.reactivex.Observable;

import java.util.Map;

public class OrderAftersaleListM implements OrderAftersaleList.OrderAftersaleLisM {


    @Override
    public Observable<BaseResponse<OrderItemResponse>> getOrderList(String businessType, Integer orderStatus, Integer pageSize, Integer pageNo) {
        // Every list request appends the same constant as its last argument; getOrderReverse below
        // passes it too.
        return OpenV2RetrofitManager.getApiService(Order2Api.class).getOrderList(businessType, orderStatus, pageSize, pageNo, "UNIT_ORDER_APP_PERSONAL_CENTER");
    }

    @Override
    public Observable<BaseResponse<OrderAfterSaleResponse>> getOrderReverse(Integer queryType, Integer pageSize, Integer pageNo) {
        return OpenV2RetrofitManager.getApiService(Order2Api.class).getOrderReverse(queryType, pageSize, pageNo, "UNIT_ORDER_APP_PERSONAL_CENTER");
    }

    @Override
    public Observable<BaseResponse> deleteOrder(Map<String, Object> map) {
        // Delete and confirm use OrderApiService on the other client, so their map keys must match
        // that service's query parameters.
        return RetrofitManager.getApiService(OrderApiService.class).deleteOrder(map);
    }

    @Override
    public Observable<BaseResponse> confirmOrder(Map<String, Object> map) {
        return RetrofitManager.getApiService(OrderApiService.class).confirmOrder(map);
    }
}
