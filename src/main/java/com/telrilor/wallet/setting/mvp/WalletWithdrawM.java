/*
 * Model for the withdrawal flow. Every method asks OpenV2RetrofitManager for WalletApiService on
 * each call and returns that service's Observable unchanged, passing request maps through as
 * given. queryBalance takes no parameters. createWithdrawOrder goes to the service's withdraw
 * method and queryBalance to wallet_get_queryBalance, while the rest keep the same names.
 */
package com.telrilor.wallet.setting.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.wallet.bank_card.bean.WalletBankBean;
import com.telrilor.wallet.bank_card.bean.WalletBankCardListBean;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.home.bean.QueryBalanceBean;
import com.telrilor.wallet.http.WalletApiService;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.record.bean.PayRecordBean;
import com.telrilor.wallet.setting.bean.WalletCreatePayCode;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletWithdrawM implements WalletWithdraw.WalletWithdrawM {

    @Override
    public Observable<BaseResponse<QueryBalanceBean>> queryBalance() {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).wallet_get_queryBalance();
    }

    @Override
    public Observable<BaseResponse<WalletCreatePayCode>> createPayCode(Map<String, Object> map) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).createPayCode(map);
    }

    @Override
    public Observable<WalletBankBean<List<WalletBankCardListBean>>> getBankList(HashMap<String, String> map) {
        // Only getBankList takes a HashMap of strings and returns WalletBankBean, so callers
        // cannot reuse a Map of String to Object here.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).getBankList(map);
    }

    @Override
    public Observable<BaseResponse<ConfirmOrderResult>> createWithdrawOrder(Map<String, Object> map) {
        // The amount and eventName built into the map by the presenter reach the service's
        // withdraw call as they are.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).withdraw(map);
    }

    @Override
    public Observable<BaseResponse<PayConfirmResult>> payConfirm(Map<String, Object> map) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).payConfirm(map);
    }

    @Override
    public Observable<BaseResponse<PayRecordBean.RecordDetail>> transDetailQuery(Map<String, Object> map) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).transDetailQuery(map);
    }

    @Override
    public Observable<BaseResponse<List<WalletTextBean>>>  getWalletText(Map<String, Object> map) {
        // This is the same service call as WalletSettingM.getWalletText, so both flows read text
        // lists through one service method.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).getWalletText(map);
    }
}
