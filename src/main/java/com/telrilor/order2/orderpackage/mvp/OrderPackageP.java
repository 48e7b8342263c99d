/*
 * Subscribes to the model's request and turns each outcome into exactly one
 * showOrderDeleveryDetails call on the view.
 */
package com.telrilor.order2.orderpackage.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.order2.orderpackage.bean.OrderPackageResponse;

public class OrderPackageP extends OrderPackage.OrderPackageP {

    @Override
    public void getOrderDeliveryDetail(String orderCode) {
        // The subscription is registered with the Rx manager, and the listener is given mView.
        getRxManager().addObserver(mModel.getOrderDeliveryDetail(orderCode), new RxObservableListener<BaseResponse<OrderPackageResponse>>(mView) {
            @Override
            public void onNext(BaseResponse<OrderPackageResponse> packageListBase) {
                if (packageListBase != null) {
                    // Only code "0" with non-null data passes the body on. Other codes still
                    // report true, but with a null body and the server's message, which the
                    // activity treats as a failure.
                    if ("0".equals(packageListBase.code) && packageListBase.getData() != null) {
                        mView.showOrderDeleveryDetails(true, packageListBase.getData(), packageListBase.getAllMessage());
                    } else {
                        mView.showOrderDeleveryDetails(true, null, packageListBase.getAllMessage());
                    }
                } else {
                    // A null response is reported as true with no body and no message.
                    mView.showOrderDeleveryDetails(true, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // The base handling runs first, and then the view gets false with neither body nor
                // message.
                super.onNetError(e);
                mView.showOrderDeleveryDetails(false,null,null);
            }
        });
    }
}
