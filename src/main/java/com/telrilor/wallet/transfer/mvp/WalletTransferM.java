/*
 * Model for the balance query: it asks the wallet API service for the balance and returns that
 * request unchanged, as an Observable for the presenter to subscribe to.
 */
package com.telrilor.wallet.transfer.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.wallet.home.bean.QueryBalanceBean;
import com.telrilor.wallet.http.WalletApiService;

import io.reactivex.Observable;

public class WalletTransferM implements WalletTransfer.WalletTransferM {

    @Override
    public Observable<BaseResponse<QueryBalanceBean>> queryBalance() {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).wallet_get_queryBalance();
    }
}
