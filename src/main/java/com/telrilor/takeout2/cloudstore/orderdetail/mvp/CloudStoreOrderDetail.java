/*
 * Groups the view, model and presenter contracts of the cloud store order detail screen. The
 * presenter's methods match the model's one for one. Each view callback receives a success flag, a
 * message and, where there is one, the result data, so the view never sees BaseResponse or an
 * Observable. Address submission reports to a separate view type from the rest.
 */
package com.telrilor.takeout2.cloudstore.orderdetail.mvp;

import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.InvoiceStatusBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter2;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsPhone;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Path;

public interface CloudStoreOrderDetail {

    /**
     * V
     */
    interface CloudStoreOrderDetailV extends BaseView {
        void orderDetail(boolean success, String message, CloudStoreOrderDetailBean data);

        void getInvoiceStatus(boolean success, String message, InvoiceStatusBean data);

        void checkEvaluate(boolean success, String info);

        void getO2OOrderDetailCancel(boolean success, String info);

        void orderDeliveryDetail(boolean success, String info, List<TrackInfoBean> mContactPhone);

        void O2OOrderDeliveryPhone(boolean success, String info, int type, OrderDetailsPhone OrderDetailsPhone);

        void setOrderConfirm(boolean success, String info);
    }

    interface CloudStoreOrderDetail2V extends BaseView {
        /**
         * The model's addressSubmit yields a String payload while this callback takes a boolean,
         * so the boolean must be derived from the response rather than passed straight through.
         */
        void showAddressSubmit(boolean success, String message, boolean data);
    }

    /**
     * M
     */
    interface CloudStoreOrderDetailM extends BaseModel {
        Observable<BaseResponse<CloudStoreOrderDetailBean>> getCloudstoreOrderdetail(String orderNo, String storeId, String payeeId);

        Observable<BaseResponse<InvoiceStatusBean>> getInvoiceStatus(String orderNo);

        Observable<BaseResponse<String>> addressSubmit(AddressSubmitBean addressSubmitBean);

        Observable<BaseResponse<Boolean>> checkEvaluate(String orderNo);

        /**
         * These Retrofit annotations mirror the service declaration. The call itself goes through
         * the model implementation, which forwards orderNo and the body unchanged.
         */
        Observable<BaseResponse<Boolean>> getO2OOrderDetailCancel(@Path("orderNo") String orderNo, @Body Object bean);

        Observable<BaseResponse<List<TrackInfoBean>>> getO2ODeliveryDetail(String orderNo);


        Observable<BaseResponse<OrderDetailsPhone>> getO2OOrderDeliveryPhone(String orderNo, int storeId, String phonType);

        Observable<BaseResponse<Boolean>> orderConfirm(String orderNo
        );

    }

    /**
     * P
     */
    abstract class CloudStoreOrderDetailP extends BasePresenter2 {

        /**
         * The presenter methods return void, so their results can reach the screen only through
         * the view callbacks above.
         */
        public abstract void getCloudstoreOrderdetail(String orderNo, String storeId, String payeeId);

        public abstract void getInvoiceStatus(String orderNo);

        public abstract void addressSubmit(AddressSubmitBean addressSubmitBean);

        public abstract void checkEvaluate(String orderNo);

        public abstract void getO2OOrderDetailCancel(String orderNo, Object bean);

        public abstract void getO2ODeliveryDetail(String orderNo);

        public abstract void getO2OOrderDeliveryPhone(String orderNo, int storeId, String phoneType);

        public abstract void orderConfirm(String orderNo);

    }

}
