/*
 * Declares the contract for the order list screen as a presenter, a view and a model. The view
 * asks the presenter to load, page, search or act on orders. The presenter calls the model, whose
 * methods return RxJava Observables of BaseResponse, and reports each outcome back through the
 * view's callbacks. The presenter base class is typed with the model and view interfaces, so
 * implementations reach the other two layers only through these types.
 */
package com.telrilor.order2.orderitemlist.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.epointriskcontrol.TransferWarn;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderitemlist.beans.RemindDeliveryBean;
import com.telrilor.order2.orderitemlist.beans.response.OrderEvaluateResponse;
import com.telrilor.order2.orderitemlist.beans.response.OrderItemResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public interface OrderItemList {

    abstract class OrderItemListP extends BasePresenter<OrderItemListM, OrderItemListV> {
       /**
        * The presenter implementation's initOrderList and loadMoreOrderList call this with their
        * tracked page number and a page size of 20.
        */
       public abstract void getOrderList(final String businessType, Integer orderStatus, Integer pageSize, final Integer pageNo);

        public abstract void getOrderSearch(final String keyWord, Integer pageSize, final Integer pageNo);

        public abstract void initOrderList(String businessType, Integer orderStatus);

        /**
         * Requests the next page of the list or search query that an init method set up.
         */
        public abstract void loadMoreOrderList();

        public abstract void initOrderSearch(String keyWord);

        public abstract void deleteOrder(Map<String,Object> requestMap, int pos);

        public abstract void confirmOrder(Map<String,Object> requestMap, int pos);

        public abstract void remindDelivery(String orderCode, String userId, OrderItemBean orderItemBean);

        public abstract void checkEvaluate(String orderNo);

        public abstract void evaluateStatus(String orderNo);

        public abstract void checkTransferWarn(OrderItemBean.OperationButtonListBean button);

        public abstract void ackTransferWarn();
    }

    interface OrderItemListV extends BaseView {
        /**
         * When isSuccess is false, list is null. pageNo is the page that was requested, so the
         * view can tell which page the result belongs to.
         */
        void showOrderList(boolean isSuccess, int pageNo, List<OrderItemBean> list, String msg);

        void deleteOrder(int pos);

        void confirmOrder(String orderCode);

        void remindDelivery(RemindDeliveryBean remindDeliveryBean, OrderItemBean orderItemBean);

        void checkEvaluate(boolean hasEvaluate,String orderNo);

        void evaluateStatus(String evaluate,String orderNo);

        /**
         * Receives the transfer warning check result together with the button that triggered it,
         * so the view knows which operation started the check.
         */
        void checkTransferWarn(boolean isSuccess,boolean isNeeded,int exhausted,OrderItemBean.OperationButtonListBean button);
    }

    interface OrderItemListM extends BaseModel {
        Observable<BaseResponse<OrderItemResponse>> getOrderList(String businessType, Integer orderStatus, Integer pageSize, Integer pageNo);

        Observable<BaseResponse<OrderItemResponse>> getOrderSearch(String keyword, Integer pageSize, Integer pageNo);

        Observable<BaseResponse> deleteOrder(@QueryMap Map<String, Object> requestMap);

        Observable<BaseResponse> confirmOrder(@QueryMap Map<String, Object> requestMap);

        Observable<BaseResponse<RemindDeliveryBean>> remindDelivery(@QueryMap Map<String, Object> requestMap);

        Observable<BaseResponse<Boolean>> checkEvaluate(String orderNo);

        Observable<BaseResponse<OrderEvaluateResponse>> evaluateStatus(String orderNo);

        Observable<BaseResponse<TransferWarn>> checkTransferWarn();

        Observable<BaseResponse<Object>> ackTransferWarn();
    }
}
