/*
 * Model side of the wallet-user lookup: it passes the caller's parameter map straight to the
 * wallet API service and returns the resulting request as an Observable for the presenter to
 * subscribe to.
 */
package com.telrilor.wallet.transfer.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.wallet.http.WalletApiService;
import com.telrilor.wallet.transfer.bean.WalletQueryWalletUserBean;

import io.reactivex.Observable;

import java.util.Map;

public class WalletQueryM implements WalletQueryUser.WalletQueryUserM {

    @Override
    public Observable<BaseResponse<WalletQueryWalletUserBean>> queryWalletUser(Map<String, Object> paramsMap) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).queryWalletUser(paramsMap);
    }
}
