/*
 * Model for wallet closing: each method forwards to the matching WalletApiService endpoint from
 * OpenV2RetrofitManager and returns that Observable unchanged. The presenter then subscribes and
 * interprets the response codes. No state is held, and the service is looked up again on every
 * call.
 */
package com.telrilor.wallet.logout.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.http.WalletApiService;
import com.telrilor.wallet.logout.bean.LogoutPreCancelResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletLogoutM implements WalletLogoutContact.IWalletLogoutM {
    @Override
    public Observable<BaseResponse<List<WalletTextBean>>> getWalletText(Map<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).getWalletText(params);
    }

    @Override
    public Observable<BaseResponse<LogoutPreCancelResult>> walletPreLogout(Map<String, Object> params) {
        // The model method name differs from the endpoint it calls: walletPreLogout goes to
        // preCancel, and walletLogout goes to walletCancel.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).preCancel(params);
    }

    @Override
    public Observable<BaseResponse> walletLogout(Map<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).walletCancel(params);
    }

    @Override
    public Observable<BaseResponse<ArrayList<String>>> checkpreCancel() {
        // The endpoint takes a parameter map while this method has none, so a fresh empty HashMap
        // is sent every time.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).checkpreCancel(new HashMap<>());
    }
}
