/*
 * Model of the order detail screen. Each method forwards its arguments to a Retrofit service
 * obtained from OpenV2RetrofitManager and returns that service's Observable unchanged, with no
 * caching or response handling here. Most calls go to TakeOut2ApiService, while the invoice status
 * call goes to PublicApi. Subscribing and reading the BaseResponse are left to the caller, which
 * in this contract is the presenter.
 */
package com.telrilor.takeout2.cloudstore.orderdetail.mvp;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.InvoiceStatusBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.takeout2.TakeOut2ApiService;
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsPhone;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class CloudStoreOrderDeatilM implements CloudStoreOrderDetail.CloudStoreOrderDetailM {

    @Override
    public Observable<BaseResponse<CloudStoreOrderDetailBean>> getCloudstoreOrderdetail(String orderNo, String storeId, String payeeId) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getCloudstoreOrderdetail(orderNo, storeId, payeeId);
    }

    @Override
    public Observable<BaseResponse<InvoiceStatusBean>> getInvoiceStatus(String orderNo) {
        // PublicApi takes its parameters as a map, so the order number is wrapped under the single
        // key orderNo.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getInvoiceStatus(map);
    }

    @Override
    public Observable<BaseResponse<String>> addressSubmit(AddressSubmitBean addressSubmitBean) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).addressSubmit(addressSubmitBean);
    }

    @Override
    public Observable<BaseResponse<Boolean>> checkEvaluate(String orderNo) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).checkEvaluate(orderNo);
    }

    @Override
    public Observable<BaseResponse<Boolean>> getO2OOrderDetailCancel(String orderNo, Object bean) {
        // The body is typed Object and passed through as is, so its shape is defined entirely by
        // the caller.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getO2OOrderDetailCancel(orderNo, bean);
    }

    @Override
    public Observable<BaseResponse<List<TrackInfoBean>>> getO2ODeliveryDetail(String orderNo) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getO2ODeliveryDetail(orderNo);
    }

    @Override
    public Observable<BaseResponse<OrderDetailsPhone>> getO2OOrderDeliveryPhone(String orderNo, int storeId, String phoneType) {
        // The argument order differs from this method's signature: the service takes phoneType
        // first, then orderNo and storeId. This reordering must be kept in step with the service
        // declaration.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getO2OOrderDeliveryPhone(phoneType, orderNo, storeId);

    }

    @Override
    public Observable<BaseResponse<Boolean>> orderConfirm(String orderNo) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).orderConfirm(orderNo);
    }
}
