/*
 * Implements the confirm-order model by forwarding each call unchanged to the method of the same
 * name on CloudStoreApiService, obtained from OpenV2RetrofitManager. The request map or bean goes
 * in as given, and the service's Observable comes back untouched, with no caching, mapping or
 * thread switching. The service is fetched anew on every call and never stored, so the class has
 * no fields or state. Scheduling, error handling and reading BaseResponse are left to whoever
 * subscribes.
 */
package com.telrilor.cloud_store.confirm_order.mvp;

import com.telrilor.cloud_store.CloudStoreApiService;
import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderCouponBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderTimeBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreSubmitOrderBean;
import com.telrilor.cloud_store.confirm_order.bean.DeleteCloudStoreCartBean;
import com.telrilor.cloud_store.confirm_order.bean.SimpleSkusBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CStoreConfirmOrderMImp implements CStoreConfirmOrder.CStoreConfirmOrderM {

    @Override
    public Observable<BaseResponse<CStoreConfirmOrderBean>> initOrder(Map<String, String> body) {
        // The map is sent as is, so every key the endpoint needs must already be in it when the
        // presenter calls this.
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).initOrder(body);
    }
    @Override
    public Observable<BaseResponse<Boolean>> deleteItems(DeleteCloudStoreCartBean body) {
        // Unlike the other calls, this sends a typed DeleteCloudStoreCartBean, and the result is
        // only a Boolean wrapped in BaseResponse.
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).deleteItems(body);
    }
    @Override
    public Observable<BaseResponse<CStoreOrderCouponBean>> getCStoreCouponList(Map<String, Object> body) {
        // The coupon list and the shipping-coupon list below share the same response type but go
        // to different service methods, so the two must not be swapped.
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).getCStoreCouponList(body);
    }

    @Override
    public Observable<BaseResponse<CStoreOrderCouponBean>> getCStoreShippingCouponList(Map<String, Object> body) {
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).getCStoreShippingCouponList(body);
    }

    @Override
    public Observable<BaseResponse<CStoreConfirmOrderBean>> refreshOrder(Map<String, String> body) {
        // Returns the same bean type as initOrder, so the view can render a refresh with the same
        // fields.
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).refreshOrder(body);
    }

    @Override
    public Observable<BaseResponse<SimpleSkusBean>> simpleSkus(Map<String, String> body) {
        // Returns a SimpleSkusBean, which is delivered to the view's simpleSkus callback.
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).simpleSkus(body);
    }

    @Override
    public Observable<BaseResponse<Object>> checkDelivery(Map<String, String> body) {
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).checkDelivery(body);
    }

    @Override
    public Observable<BaseResponse<List<CStoreOrderTimeBean>>> getOrderTimeList(Map<String, String> body) {
        // Each element is one day that holds its own list of time slots.
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).getOrderTimeList(body);
    }

    @Override
    public Observable<BaseResponse<Object>> setOrderTime(Map<String, String> body) {
        // The data is typed Object, as for checkDelivery and the coupon and address calls, so
        // callers get no typed payload from it.
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).setOrderTime(body);
    }
    @Override
    public Observable<BaseResponse<Object>> useCouponList(Map<String, Object> body) {
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).useCouponList(body);
    }
    @Override
    public Observable<BaseResponse<Object>> useShippingCouponList(Map<String, Object> body) {
        // Same shape as useCouponList but sent to the shipping-coupon endpoint.
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).useShippingCouponList(body);
    }
    @Override
    public Observable<BaseResponse<Object>> updateConsigneeInfo(Map<String, String> body) {
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).updateConsigneeInfo(body);
    }
    @Override
    public Observable<BaseResponse<CStoreSubmitOrderBean>> submitOrder(Map<String, Object> body) {
        // The map values may be any Object, so nested structures such as card selections can be
        // placed in the body.
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).submitOrder(body);
    }
}
