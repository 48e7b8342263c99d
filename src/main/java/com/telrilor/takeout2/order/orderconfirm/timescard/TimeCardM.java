/*
 * Passes the order code and the card selection request to the service interface obtained from
 * OpenV2RetrofitManager and returns that Observable unchanged, leaving subscription and threading
 * to the presenter.
 */
package com.telrilor.takeout2.order.orderconfirm.timescard;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.takeout2.TakeOut2ApiService;
import com.telrilor.takeout2.order.orderconfirm.bean.CalculateTimeCartRequest;

import io.reactivex.Observable;

public class TimeCardM implements TimeCard.TimeCardM {
    @Override
    public Observable<BaseResponse<String>> calculatetimeCard(String orderCode, CalculateTimeCartRequest calculateTimeCartRequest) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).calculatetimeCard(orderCode, calculateTimeCartRequest);
    }
}
