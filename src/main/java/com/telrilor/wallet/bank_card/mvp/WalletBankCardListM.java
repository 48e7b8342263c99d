/*
 * Model for the card list screen. Each method hands its parameter map to the matching
 * WalletApiService call from OpenV2RetrofitManager and returns the Observable without subscribing.
 */
package com.telrilor.wallet.bank_card.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.wallet.bank_card.bean.WalletBankBean;
import com.telrilor.wallet.bank_card.bean.WalletBankCardListBean;
import com.telrilor.wallet.http.WalletApiService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletBankCardListM implements WalletBankCardList.WalletBankListM {

    /**
     * 获取银行卡列表
     * @param params
     * @return
     */
    @Override
    public Observable<WalletBankBean<List<WalletBankCardListBean>>> getBankList(HashMap<String, String> params) {
        // The list response is typed as WalletBankBean, so besides data it can carry the
        // unBindCardList.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).getBankList(params);
    }

    @Override
    public Observable<BaseResponse> unbind(Map<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).unbind(params);
    }

    @Override
    public Observable<BaseResponse> bindWithdraw(Map<String, Object> params) {
        // Forwards the params unchanged to the service method bind_withdraw.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).bind_withdraw(params);
    }


}
