/*
 * Subscribes to the model's calculation Observable through the RxManager and turns every outcome
 * into one call to the view, passing the selected count through unchanged. A response code of "0"
 * counts as success. Other codes, a null response and network errors all report failure, with the
 * server's message or the error's message where there is one.
 */
package com.telrilor.takeout2.order.orderconfirm.timescard;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.takeout2.order.orderconfirm.bean.CalculateTimeCartRequest;

public class TimeCardP extends TimeCard.TimeCardP {
    @Override
    public void calculatetimeCard(String orderCode, CalculateTimeCartRequest calculateTimeCartRequest, final int count) {
        getRxManager().addObserver(mModel.calculatetimeCard(orderCode, calculateTimeCartRequest), new RxObservableListener<BaseResponse<String>>(mView) {

            @Override
            public void onNext(BaseResponse<String> value) {
                if (value != null) {
                    // On failure the data is still forwarded, although the view only reads the
                    // message in that case.
                    if ("0".equals(value.code)) {
                        mView.calculatetimeCard(value.getData(), true, value.getAllMessage(), count);
                    } else {
                        mView.calculatetimeCard(value.getData(), false, value.getAllMessage(), count);
                    }
                } else {
                    // A null response reports failure with no amount and no message.
                    mView.calculatetimeCard(null, false, null, count);

                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // The base handling runs first, and the view then gets the error message so that
                // it can show it.
                super.onNetError(e);
                mView.calculatetimeCard(null, false, e.message, count);
            }
        });
    }


}
