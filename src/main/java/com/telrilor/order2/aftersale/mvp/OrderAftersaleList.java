/*
 * Declares the contract between the list screen, the network model and the presenter for the order
 * and after-sale lists: the view receives results, the model returns RxJava observables, and the
 * presenter joins the two and keeps track of paging.
 */
package com.telrilor.order2.aftersale.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.order2.aftersale.bean.AfterSaleReverseItemBean;
import com.telrilor.order2.aftersale.bean.OrderAfterSaleResponse;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderitemlist.beans.response.OrderItemResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public interface OrderAftersaleList {

    /**
     * Callbacks the presenter calls after each request; pageNo is the page that was requested, so
     * a receiver can tell a first load from an appended page, and the shown presenter passes a
     * null list whenever isSuccess is false.
     */
    interface OrderAftersaleListV extends BaseView {
        void showOrderList(boolean isSuccess, int pageNo, List<OrderItemBean> list, String msg);

        void showOrderAfterSaleList(boolean isSuccess, int pageNo, List<AfterSaleReverseItemBean> list, String msg);

        void deleteOrder(int pos);

        void confirmOrder();
    }

    /**
     * Each call builds a request observable; the presenter subscribes to it and reads the
     * BaseResponse code, where "0" marks success.
     */
    interface OrderAftersaleLisM extends BaseModel {
        Observable<BaseResponse<OrderItemResponse>> getOrderList(String businessType, Integer orderStatus, Integer pageSize,
                                                                 Integer pageNo);

        Observable<BaseResponse<OrderAfterSaleResponse>> getOrderReverse(
                Integer queryType, Integer pageSize,
                Integer pageNo);

        Observable<BaseResponse> deleteOrder(@QueryMap Map<String, Object> map);

        Observable<BaseResponse> confirmOrder(@QueryMap Map<String, Object> map);
    }

    /**
     * Callers start with initOrderList or getOrderReverse, which reset paging to page 1, and then
     * call loadMoreOrderList for each following page.
     */
    abstract class OrderAftersaleListP extends BasePresenter<OrderAftersaleLisM, OrderAftersaleListV> {
        public abstract void getOrderList(String businessType, Integer distributionMode, Integer pageSize, Integer pageNo);

        public abstract void getOrderReverse(
                Integer queryType);
        public abstract void initOrderList(String businessType, Integer orderStatus);
        public abstract void loadMoreOrderList();
        public abstract void deleteOrder(Map<String, Object> map, int pos);
        public abstract void confirmOrder(Map<String, Object> map, int pos);

    }


}
