/*
 * Builds the delivery-detail request for an order code through the shared Retrofit manager, always
 * passing the same fixed second argument.
 */
package com.telrilor.order2.orderpackage.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.order2.Order2Api;
import com.telrilor.order2.orderpackage.bean.OrderPackageResponse;

import io.reactivex.Observable;

/**
 * @Description: java类作用描述 物流
 */
public class OrderPackageM implements OrderPackage.OrderPackageM {
    @Override
    public Observable<BaseResponse<OrderPackageResponse>> getOrderDeliveryDetail(String orderCode) {
        // The Observable is returned without subscribing; the request runs only when the presenter
        // subscribes to it.
        return OpenV2RetrofitManager.getApiService(Order2Api.class).getOrderDeliveryDetail(orderCode, "UNIT_ORDER_APP_PERSONAL_CENTER");
    }
}
