/*
 * Model that turns a query map into a network call: it gets the WalletApiService from
 * OpenV2RetrofitManager and passes the map unchanged to transQueryList, returning the Observable
 * without subscribing here.
 */
package com.telrilor.wallet.record.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.wallet.http.WalletApiService;
import com.telrilor.wallet.record.bean.PayRecordBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 *
 *获取流水的数据操作
 */

public class PayRecordM implements PayRecord.PayRecordM {

    @Override
    public Observable<BaseResponse<List<PayRecordBean>>> transQueryList(Map<String, Object> map) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).transQueryList(map);
    }
}
