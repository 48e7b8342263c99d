/*
 * Ties together the model, presenter and view for the takeout order detail screen. The model
 * returns one RxJava Observable per backend call. The abstract presenter is typed to this model
 * and view. Each presenter method reports its outcome through one matching view callback, and the
 * concrete presenter fills in those outcomes.
 */
package com.telrilor.takeout2.order.orderdetail;

import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.takeout2.order.beans.SubmitOrderBean;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsPhone;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsTakeout;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Path;

public interface TakeoutOrderDetail {
    /**
     * M
     */
    interface TakeoutOrderDetailM extends BaseModel {

        /**
         * showLoading is passed straight through to the API service call.
         */
        Observable<BaseResponse<OrderDetailsTakeout>> getO2OOrderDetail(String orderCode, boolean showLoading);

        /**
         * 取消O2O订单
         */
        Observable<BaseResponse<Boolean>> getO2OOrderDetailCancel(@Path("orderNo") String orderNo, @Body Object body);

        /**
         * 获取O2O配送轨迹
         */
        Observable<BaseResponse<List<TrackInfoBean>>> getO2ODeliveryDetail(String orderNo);

        /**
         * 获取O2O配送电话
         */
        Observable<BaseResponse<OrderDetailsPhone>> getO2OOrderDeliveryPhone(String orderNo, int tag, String phone);

        Observable<BaseResponse<SubmitOrderBean>> addressSubmit(AddressSubmitBean addressSubmitBean);

    }

    /**
     * Each abstract method has a view callback that receives its result: getO2OOrderDetail goes to
     * orderDetail, getO2ODeliveryDetail to orderDeliveryDetail, getO2OOrderDeliveryPhone to
     * O2OOrderDeliveryPhone, getO2OOrderDetailCancel to getO2OOrderDetailCancel, and addressSubmit
     * to showAddressSubmit.
     */
    abstract class TakeoutOrderDetailP extends BasePresenter<TakeoutOrderDetailM, TakeoutOrderDetailV> {

        public abstract void getO2OOrderDetail(String orderCode);

        /**
         * 取消订单
         */
        public abstract void getO2OOrderDetailCancel(String orderNo, Object body);

        /**
         * 获取O2O配送轨迹
         */
        public abstract void getO2ODeliveryDetail(String orderNo);

        /**
         * 获取O2O配送电话
         */
        public abstract void getO2OOrderDeliveryPhone(String orderNo, int tag, String phone);

        public abstract void addressSubmit(AddressSubmitBean addressSubmitBean);
    }

    /**
     * V
     */
    interface TakeoutOrderDetailV extends BaseView {


        /**
         * The concrete presenter passes a null detail whenever isSuccess is false.
         */
        void orderDetail(boolean isSuccess, String msg, OrderDetailsTakeout orderDetailsTakeout);

        /**
         * 取消订单结果
         */
        void getO2OOrderDetailCancel(boolean isSucess, String msg);

        /**
         * 获取O2O配送轨迹
         */
        void orderDeliveryDetail(boolean isSucess, String msg, List<TrackInfoBean> beans);

        /**
         * 获取O2O配送电话
         */
        void O2OOrderDeliveryPhone(boolean isSucess, String msg, int tag, OrderDetailsPhone orderDetailsPhone);

        /**
         * isIllegalAddress is a separate flag from isSuccess. The concrete presenter sets it only
         * for response code "110", and then isSuccess is false.
         */
        void showAddressSubmit(boolean isSuccess, SubmitOrderBean addressSubmitBean, boolean isIllegalAddress);
    }
}
