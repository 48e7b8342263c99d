/*
 * Model for the order list: each method gets the OrderApiService from RetrofitManager, forwards
 * the query map unchanged and returns that service's Observable.
 */
package com.telrilor.order.orderlist;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.order.OrderApiService;
import com.telrilor.order.bean.BuyAgainBean;
import com.telrilor.order.bean.OrderListBean;

import io.reactivex.Observable;

import java.util.Map;

public class ShopOrderM implements ShopOrder.ShopOrderM {
    @Override
    public Observable<BaseResponse<OrderListBean>> getShopOrderList(Map<String, Object> map) {
        // The service is requested on every call rather than kept in a field.
        return RetrofitManager.getApiService(OrderApiService.class).getShopOrderList(map);
    }

    @Override
    public Observable<BaseResponse> deleteOrder(Map<String, Object> map) {
        return RetrofitManager.getApiService(OrderApiService.class).deleteOrder(map);
    }

    @Override
    public Observable<BaseResponse> confirmOrder(Map<String, Object> map) {
        return RetrofitManager.getApiService(OrderApiService.class).confirmOrder(map);
    }

    @Override
    public Observable<BaseResponse<BuyAgainBean>> buyAgain(Map<String, Object> map) {
        // buyAgain maps to the getOrderStockState endpoint, whose BuyAgainBean lists the products
        // still available.
        return RetrofitManager.getApiService(OrderApiService.class).getOrderStockState(map);
    }
}
