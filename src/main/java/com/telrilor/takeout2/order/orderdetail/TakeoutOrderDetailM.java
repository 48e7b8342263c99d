/*
 * Implements the model with no logic of its own. Every method gets the TakeOut2ApiService from
 * OpenV2RetrofitManager and returns that service call's Observable unchanged. No caching, mapping
 * or error handling happens here; the presenter does all of that.
 */
package com.telrilor.takeout2.order.orderdetail;

import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.takeout2.TakeOut2ApiService;
import com.telrilor.takeout2.order.beans.SubmitOrderBean;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsPhone;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsTakeout;

import io.reactivex.Observable;

import java.util.List;

public class TakeoutOrderDetailM implements TakeoutOrderDetail.TakeoutOrderDetailM {

    @Override
    public Observable<BaseResponse<OrderDetailsTakeout>> getO2OOrderDetail(String orderCode, boolean showLoading) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getO2OOrderDetail(orderCode, showLoading);
    }

    @Override
    public Observable<BaseResponse<Boolean>> getO2OOrderDetailCancel(String orderNo, Object body) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getO2OOrderDetailCancel(orderNo, body);
    }

    @Override
    public Observable<BaseResponse<List<TrackInfoBean>>> getO2ODeliveryDetail(String orderNo) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getO2ODeliveryDetail(orderNo);
    }

    @Override
    public Observable<BaseResponse<OrderDetailsPhone>> getO2OOrderDeliveryPhone(String orderNo, int tag, String phone) {
        // The arguments reach the service in the order phone, orderNo, tag, unlike this method's
        // own parameter order. Keep the mapping in step if either signature changes.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getO2OOrderDeliveryPhone(phone, orderNo, tag);
    }

    @Override
    public Observable<BaseResponse<SubmitOrderBean>> addressSubmit(AddressSubmitBean addressSubmitBean) {
        // Sent to the service's takeout2AddressSubmit endpoint. The bean already carries the order
        // code the activity attached.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).takeout2AddressSubmit(addressSubmitBean);
    }

}
