/*
 * Model for wallet opening and verification: each method fetches an API service by class and
 * returns its Observable without transforming it. Opening the wallet and the two read calls go
 * through OpenV2RetrofitManager. Modifying and adding verification go through RetrofitManager, so
 * a change to one manager affects only its own group of calls.
 */
package com.telrilor.wallet.open.mvp;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.wallet.http.WalletApiService;
import com.telrilor.wallet.open.bean.WalletOpenBean;

import io.reactivex.Observable;

import java.util.Map;

public class VerfiwalletWalletOpenM implements VerfiwalletWalletOpen.VerfiwalletWalletOpenM {

    @Override
    public Observable<BaseResponse<WalletOpenBean>> openWallet(Map<String, Object> map) {
        // openWallet is the only call using WalletApiService; the others use PublicApi.
        return OpenV2RetrofitManager.
                getApiService(WalletApiService.class).openWallet(map);
    }

    @Override
    public Observable<BaseResponse<VerifiedBean>> getVerifiedInfo(Map<String, String> map) {
        return OpenV2RetrofitManager.
                getApiService(PublicApi.class).initVerifiedInfo();
    }

    @Override
    public Observable<BaseResponse<WalletUserInfoBean>> getWalletInfo() {
        return OpenV2RetrofitManager.
                getApiService(PublicApi.class).getWalletInfo();
    }

    @Override
    public Observable<BaseResponse> modifyVerifiedInfo(Map<String,String> map) {
        // This call and addVerifiedInfo use RetrofitManager instead of OpenV2RetrofitManager.
        return RetrofitManager.
                getApiService(PublicApi.class).modifyVefi(map);
    }

    @Override
    public Observable<BaseResponse> addVerifiedInfo(Map<String, String> map) {
        return RetrofitManager.
                getApiService(PublicApi.class).addVefi(map);
    }

}
