/*
 * Implements the presenter. Each method subscribes to a model Observable through
 * getRxManager().addObserver, with an RxObservableListener bound to mView. The listener turns the
 * BaseResponse into the matching view callback. Except for address submit, success means a
 * non-null response, non-null data and code "0". Anything else is a failure that carries the
 * server message when a response exists. A network error always reports failure with a null
 * message and null data.
 */
package com.telrilor.takeout2.order.orderdetail;

import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.takeout2.order.beans.SubmitOrderBean;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsPhone;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsTakeout;

import java.util.List;

public class TakeoutOrderDetailP extends TakeoutOrderDetail.TakeoutOrderDetailP {

    @Override
    public void addressSubmit(AddressSubmitBean addressSubmitBean) {
        // Three outcomes. Code "0" is success with the data, without checking the data for null.
        // Code "110" is failure with the data and the illegal-address flag set, so the activity
        // shows the detail fragment's dialog. Any other code, or a null response, is a plain
        // failure, which the activity ignores.
        getRxManager().addObserver(mModel.addressSubmit(addressSubmitBean), new RxObservableListener<BaseResponse<SubmitOrderBean>>(mView) {
            @Override
            public void onNext(BaseResponse<SubmitOrderBean> submitOrderBeanBaseResponse) {
                super.onNext(submitOrderBeanBaseResponse);
                if (submitOrderBeanBaseResponse == null) {
                    mView.showAddressSubmit(false, null, false);
                } else {
                    if ("0".equals(submitOrderBeanBaseResponse.code)) {
                        mView.showAddressSubmit(true, submitOrderBeanBaseResponse.getData(), false);
                    } else if ("110".equals(submitOrderBeanBaseResponse.code)) {
                        mView.showAddressSubmit(false, submitOrderBeanBaseResponse.getData(), true);
                    } else {
                        mView.showAddressSubmit(false, null, false);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // A network error is reported as a plain failure with the illegal-address flag
                // false, so the activity shows nothing.
                mView.showAddressSubmit(false, null,false);
            }
        });
    }

    @Override
    public void getO2OOrderDetail(String orderCode) {
        // Loading is always requested as true for this call.
        getRxManager().addObserver(mModel.getO2OOrderDetail(orderCode, true), new RxObservableListener<BaseResponse<OrderDetailsTakeout>>(mView) {
            @Override
            public void onNext(BaseResponse<OrderDetailsTakeout> orderDetailBeanBaseResponse) {
                super.onNext(orderDetailBeanBaseResponse);
                // All three checks must pass. For example, code "0" with null data still reports
                // failure, passing along the server's message.
                if (orderDetailBeanBaseResponse == null
                        || orderDetailBeanBaseResponse.getData() == null
                        || !"0".equals(orderDetailBeanBaseResponse.code)) {
                    // The message is null only when the response itself is null.
                    mView.orderDetail(false, orderDetailBeanBaseResponse != null ? orderDetailBeanBaseResponse.getAllMessage() : null, null);
                } else {
                    mView.orderDetail(true, orderDetailBeanBaseResponse.getAllMessage(), orderDetailBeanBaseResponse.getData());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // The view receives a null message and null detail, and then shows its error view.
                mView.orderDetail(false, null, null);
            }
        });
    }

    @Override
    public void getO2ODeliveryDetail(String data) {
        getRxManager().addObserver(mModel.getO2ODeliveryDetail(data), new RxObservableListener<BaseResponse<List<TrackInfoBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<TrackInfoBean>> trackInfoBeanBaseResponse) {
                super.onNext(trackInfoBeanBaseResponse);
                if (trackInfoBeanBaseResponse == null
                        || trackInfoBeanBaseResponse.getData() == null
                        || !"0".equals(trackInfoBeanBaseResponse.code)) {
                    mView.orderDeliveryDetail(false, trackInfoBeanBaseResponse != null ? trackInfoBeanBaseResponse.getAllMessage() : null, null);
                } else {
                    mView.orderDeliveryDetail(true, trackInfoBeanBaseResponse.getAllMessage(), trackInfoBeanBaseResponse.getData());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.orderDeliveryDetail(false, null, null);
            }
        });
    }

    @Override
    public void getO2OOrderDeliveryPhone(String orderNo, final int tag, String phone) {
        getRxManager().addObserver(mModel.getO2OOrderDeliveryPhone(orderNo, tag, phone), new RxObservableListener<BaseResponse<OrderDetailsPhone>>(mView){
            @Override
            public void onNext(BaseResponse<OrderDetailsPhone> baseResponse) {
                super.onNext(baseResponse);
                if (baseResponse == null
                        || baseResponse.getData() == null
                        || !"0".equals(baseResponse.code)) {
                    mView.O2OOrderDeliveryPhone(false, baseResponse != null ? baseResponse.getAllMessage() : null, tag, null);
                } else {
                    mView.O2OOrderDeliveryPhone(true, baseResponse.getAllMessage(), tag,baseResponse.getData());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.O2OOrderDeliveryPhone(false, null, tag, null);
            }
        });
    }

    @Override
    public void getO2OOrderDetailCancel(String orderNo, Object body) {
        getRxManager().addObserver(mModel.getO2OOrderDetailCancel(orderNo, body != null ? body : new Object()), new RxObservableListener<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean> booleanBaseResponse) {
                super.onNext(booleanBaseResponse);
                if (booleanBaseResponse == null
                        || booleanBaseResponse.getData() == null
                        || !"0".equals(booleanBaseResponse.code)) {
                    mView.getO2OOrderDetailCancel(false, booleanBaseResponse != null ? booleanBaseResponse.getAllMessage() : null);
                } else {
                    // On success, the Boolean data itself becomes the view's success flag. Code
                    // "0" with data false therefore reports false along with the server message.
                    mView.getO2OOrderDetailCancel(booleanBaseResponse.getData(), booleanBaseResponse.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // As with the other calls, a network error reports false with a null message.
                mView.getO2OOrderDetailCancel(false, null);
            }
        });
    }

}
