/*
 * Model for the order detail screen. Every method forwards its arguments unchanged to a Retrofit
 * service and returns the resulting Observable, leaving subscription and response checks to
 * OrderDetailP.
 */
package com.telrilor.order.orderdetail;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.lib.ShareRedPacketBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.order.OrderApiService;
import com.telrilor.order.bean.BuyAgainBean;
import com.telrilor.order.bean.OrderDetailBean;

import io.reactivex.Observable;

import java.util.Map;

public class OrderDetailM implements OrderDetail.OrderDetailM {

    @Override
    public Observable<BaseResponse<OrderDetailBean>> getOrderDetail(Map<String, Object> map) {
        return RetrofitManager.getApiService(OrderApiService.class).getDetailList(map);
    }

    @Override
    public Observable<BaseResponse> deleteOrder(Map<String, Object> map) {
        return RetrofitManager.getApiService(OrderApiService.class).deleteOrder(map);
    }

    @Override
    public Observable<BaseResponse<RecommendBean>> getRecommedDate(Map<String, String> params) {
        return RetrofitManager.getApiService(OrderApiService.class).getRecommedDate(params);
    }

    @Override
    public Observable<BaseResponse> confirmOrder(Map<String, Object> map) {
        return RetrofitManager.getApiService(OrderApiService.class).confirmOrder(map);
    }

    @Override
    public Observable<BaseResponse<BuyAgainBean>> buyAgain(Map<String, Object> map) {
        // Buy-again is served by the getOrderStockState call, whose BuyAgainBean carries the list
        // of available products.
        return RetrofitManager.getApiService(OrderApiService.class).getOrderStockState(map);
    }

    @Override
    public Observable<BaseResponse<ShareRedPacketBean>> shareRedPacket(String orderCode) {
        // Unlike the other calls, this goes through OpenV2RetrofitManager and PublicApi, and sends
        // the order code alone rather than a parameter map.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).shareRedPacket(orderCode);
    }
}
