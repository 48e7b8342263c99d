/*
 * Contract for the order-confirm screen that groups the view, model and presenter roles. The
 * presenter takes requests from the screen and calls the model, whose methods each return an
 * Observable of a BaseResponse. It reports back through the view callbacks, which take the data
 * (possibly null), a success flag and a message. Both expect-time presenter methods take only a
 * date, because the store code comes from presenter state.
 */
package com.telrilor.takeout2.order.orderconfirm;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.takeout2.order.beans.initorder.ExpectTime;
import com.telrilor.takeout2.order.beans.initorder.OrderInitBean;
import com.telrilor.takeout2.order.beans.initorder.SubmitBean;
import com.telrilor.takeout2.order.orderconfirm.bean.InitOrderRequest;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface OrderConfirm {

    interface OrderConfirmV extends BaseView {

        /**
         * orderType echoes the type in the request that was sent, so the screen knows which kind
         * of order the result is for.
         */
        void initO2OOrder(OrderInitBean orderInitBean, String orderType, boolean b, String message);

        void initO2OOrderSubmit(SubmitBean submitBean, boolean b, String message);

        void initO2OOrderExpectTime(ExpectTime time, boolean b, String message);

        void initO2OOrderPickUpExpectTime(ExpectTime time, boolean b, String message);

    }

    interface OrderConfirmM extends BaseModel {

        /**
         * Takes a body that has already been built; the presenter makes it from an
         * InitOrderRequest.
         */
        Observable<BaseResponse<OrderInitBean>> initO2OOrder(RequestBody o2oOrderRequest);

        Observable<BaseResponse<SubmitBean>> initO2OOrderSubmit(String duodianOrderSign);

        Observable<BaseResponse<ExpectTime>> initO2OOrderExpectTime(String storeCode,String date);

        Observable<BaseResponse<ExpectTime>> initO2OOrderPickUpExpectTime(String storeCode, String date);
    }

    abstract class OrderConfirmP extends BasePresenter<OrderConfirmM, OrderConfirmV> {

        public abstract void initO2OOrder(InitOrderRequest initOrderRequest);

        public abstract void initO2OOrderSubmit(String duodianOrderSign);

        public abstract void initO2OOrderExpectTime( String expectDeliveryDate);

        public abstract void initO2OOrderPickUpExpectTime(String expectDeliveryDate);

    }
}
