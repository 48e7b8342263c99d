/*
 * Implements the model by forwarding each call to the GasApi service obtained from RetrofitManager
 * and returning the observable, which the presenter subscribes to through its Rx manager.
 */
package com.telrilor.hapgasstation;

import com.telrilor.hapgasstation.model.Attention;
import com.telrilor.hapgasstation.model.GasBean;
import com.telrilor.hapgasstation.model.GasData;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class GasStationM implements GasStation.GasStationM {

    @Override
    public Observable<BaseResponse<GasData>> articlelist(RequestBody body) {
        return RetrofitManager.getApiService(GasApi.class).articlelist(body);
    }



    @Override
    public Observable<BaseResponse<GasBean.ArticleTotalBean>> articletransmit(String id) {
        return RetrofitManager.getApiService(GasApi.class).articletransmit(id);

    }

    @Override
    public Observable<BaseResponse<Attention>> articleAttention(String subjectId) {
        return RetrofitManager.getApiService(GasApi.class).articleAttention(subjectId);
    }
}
