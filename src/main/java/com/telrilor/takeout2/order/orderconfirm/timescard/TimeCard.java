/*
 * Declares the view, model and presenter contract for working out the deduction amount of the
 * chosen cards. The presenter takes an order code, a selection request and the selected count,
 * subscribes to the model's Observable and reports the result back to the view.
 */
package com.telrilor.takeout2.order.orderconfirm.timescard;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.takeout2.order.orderconfirm.bean.CalculateTimeCartRequest;

import io.reactivex.Observable;

public interface TimeCard {
    interface TimeCardV extends BaseView {
        /**
         * count is echoed back from the request and is not read from the response.
         */
        void calculatetimeCard(String data, boolean isSuccess, String message, int count);
    }

    interface TimeCardM extends BaseModel {
        Observable<BaseResponse<String>> calculatetimeCard(String orderCode, CalculateTimeCartRequest calculateTimeCartRequest);
    }

    abstract class TimeCardP extends BasePresenter<TimeCardM, TimeCardV> {
        public abstract void calculatetimeCard(String orderCode, CalculateTimeCartRequest calculateTimeCartRequest, int count);

    }
}
