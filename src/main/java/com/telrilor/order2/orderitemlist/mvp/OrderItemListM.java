/*
 * Builds one Retrofit request per method and returns its Observable, leaving subscription and
 * error handling to the presenter. List, search, reminder and evaluation calls go through
 * OpenV2RetrofitManager with Order2Api. Deletion and confirmation go through RetrofitManager with
 * OrderApiService. The transfer warning calls go through OpenV2RetrofitManager with
 * EpointRiskControlApi.
 */
package com.telrilor.order2.orderitemlist.mvp;

import com.telrilor.library.commons.api.EpointRiskControlApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.epointriskcontrol.TransferWarn;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.order.OrderApiService;
import com.telrilor.order2.Order2Api;
import com.telrilor.order2.orderitemlist.beans.RemindDeliveryBean;
import com.telrilor.order2.orderitemlist.beans.response.OrderEvaluateResponse;
import com.telrilor.order2.orderitemlist.beans.response.OrderItemResponse;

import io.reactivex.Observable;

import java.util.Map;

public class OrderItemListM implements OrderItemList.OrderItemListM {
    @Override
    public Observable<BaseResponse<OrderItemResponse>> getOrderList(String businessType, Integer orderStatus, Integer pageSize, Integer pageNo) {
        // Page number and size are passed straight through, and the fixed string in the last
        // argument is the same one the search request sends.
        return OpenV2RetrofitManager.getApiService(Order2Api.class).
                getOrderList(businessType,orderStatus,pageSize,pageNo,"UNIT_ORDER_APP_PERSONAL_CENTER");
    }

    @Override
    public Observable<BaseResponse<OrderItemResponse>> getOrderSearch(String keyWord, Integer pageSize, Integer pageNo) {
        return OpenV2RetrofitManager.getApiService(Order2Api.class).
                getOrderSearch(keyWord, pageSize, pageNo,"UNIT_ORDER_APP_PERSONAL_CENTER");
    }

    @Override
    public Observable<BaseResponse> deleteOrder(Map<String, Object> requestMap) {
        // The caller's map is forwarded unchanged as the request parameters, and this class adds
        // no parameters of its own.
        return RetrofitManager.getApiService(OrderApiService.class).deleteOrder(requestMap);
    }

    @Override
    public Observable<BaseResponse> confirmOrder(Map<String, Object> requestMap) {
        // The presenter's confirmOrder later reads orderCode from this same map, so the map must
        // hold that key.
        return RetrofitManager.getApiService(OrderApiService.class).confirmOrder(requestMap);
    }

    @Override
    public Observable<BaseResponse<RemindDeliveryBean>> remindDelivery(Map<String, Object> requestMap) {
        return OpenV2RetrofitManager.getApiService(Order2Api.class).remindDelivery(requestMap);
    }

    @Override
    public Observable<BaseResponse<Boolean>> checkEvaluate(String orderNo) {
        return OpenV2RetrofitManager.getApiService(Order2Api.class).checkEvaluate(orderNo);
    }

    @Override
    public Observable<BaseResponse<OrderEvaluateResponse>> evaluateStatus(String orderNo) {
        return OpenV2RetrofitManager.getApiService(Order2Api.class).evaluateStatus(orderNo);
    }

    @Override
    public Observable<BaseResponse<TransferWarn>> checkTransferWarn() {
        // Takes no arguments, and both the warning check and its acknowledgement go to the
        // risk-control API rather than the order APIs.
        return OpenV2RetrofitManager.getApiService(EpointRiskControlApi.class).checkTransferWarn();
    }

    @Override
    public Observable<BaseResponse<Object>> ackTransferWarn() {
        return OpenV2RetrofitManager.getApiService(EpointRiskControlApi.class).ackTransferWarn();
    }
}
