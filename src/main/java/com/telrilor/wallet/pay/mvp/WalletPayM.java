/*
 * Network-backed model: each method gets the WalletApiService proxy from OpenV2RetrofitManager and
 * returns that endpoint's Observable with the parameters passed through unchanged. The class keeps
 * no state and sets no schedulers, so threading and subscription are left to the presenter. With
 * Retrofit's RxJava adapter, a request is sent only when the Observable is subscribed to. Several
 * interface names differ from the endpoint names: createPayOrder maps to yfbPay,
 * createTransferOrder to transferPay, createTransferImOrder to transferImPay and
 * createRedPacketOrder to sendRedpacket.
 */
package com.telrilor.wallet.pay.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.wallet.bank_card.bean.WalletPayTypeBean;
import com.telrilor.wallet.http.WalletApiService;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.pay.bean.SendPacketResult;
import com.telrilor.wallet.record.bean.PayRecordBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method repeats the getApiService lookup instead of caching the service, so each call uses
 * whatever OpenV2RetrofitManager currently returns.
 */
public class WalletPayM implements WalletPay.WalletPayM {

    @Override
    public Observable<BaseResponse<List<WalletPayTypeBean>>> getPayType(HashMap<String,String> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).payTypeList(params);
    }

    @Override
    public Observable<BaseResponse<ConfirmOrderResult>> createPayOrder(Map<String, Object> params) {
        // Plain payments go through the yfbPay endpoint yet share ConfirmOrderResult with both
        // transfer calls.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).yfbPay(params);
    }

    @Override
    public Observable<BaseResponse<ConfirmOrderResult>> createTransferOrder(Map<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).transferPay(params);
    }

    @Override
    public Observable<BaseResponse<ConfirmOrderResult>> createTransferImOrder(Map<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).transferImPay(params);
    }

    @Override
    public Observable<BaseResponse<PayConfirmResult>> payConfirm(Map<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).payConfirm(params);
    }

    @Override
    public Observable<BaseResponse<PayConfirmResult>> redPacketAffirm(Map<String, Object> params) {
            return OpenV2RetrofitManager.getApiService(WalletApiService.class).redpacketAffirm(params);
    }

    @Override
    public Observable<BaseResponse<PayRecordBean.RecordDetail>> transDetailQuery(Map<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).transDetailQuery(params);
    }

    @Override
    public Observable<BaseResponse<SendPacketResult>> createRedPacketOrder(Map<String, Object> params) {
        // Red packet creation returns SendPacketResult rather than ConfirmOrderResult, so the
        // presenter reports it through createRedPacketOrderComplete.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).sendRedpacket(params);
    }

    @Override
    public Observable<BaseResponse<String>> redPacketNotify(Map<String, String> params) {
        // Unlike the other endpoints, this one takes a String-valued map, matching the interface.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).redpacketNotify(params);
    }
}
