/*
 * Network layer for recharge. Each method hands its parameter map as is to the matching
 * WalletApiService call obtained from OpenV2RetrofitManager and returns the resulting Observable
 * without subscribing, so the presenter decides when the request runs and which observer receives
 * it.
 */
package com.telrilor.wallet.recharge.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.wallet.bank_card.bean.WalletPayTypeBean;
import com.telrilor.wallet.http.WalletApiService;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.record.bean.PayRecordBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletRechargeM implements WalletRecharge.WalletRechargeM {
    @Override
    public Observable<BaseResponse<ConfirmOrderResult>> createRechargeOrder(Map<String, Object> params) {
        // Order creation maps to the service's recharge call and pay-type lookup maps to
        // payTypeList, while the other two methods keep matching names.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).recharge(params);
    }

    @Override
    public Observable<BaseResponse<List<WalletPayTypeBean>>> getPayType(HashMap<String, String> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).payTypeList(params);
    }

    @Override
    public Observable<BaseResponse<PayRecordBean.RecordDetail>> transDetailQuery(Map<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).transDetailQuery(params);
    }

    @Override
    public Observable<BaseResponse<PayConfirmResult>> payConfirm(Map<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).payConfirm(params);
    }
}
