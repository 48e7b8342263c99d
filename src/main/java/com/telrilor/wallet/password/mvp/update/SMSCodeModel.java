/*
 * Turns the two SMS contract calls into Retrofit requests on WalletApiService (walletSmsSend and
 * updatePayPassword), passing each params map straight through. Setting, updating and
 * forgotten-password requests all use updatePayPassword and differ only in the map contents, such
 * as busType.
 */
package com.telrilor.wallet.password.mvp.update;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.wallet.http.WalletApiService;

import io.reactivex.Observable;

import java.util.Map;

public class SMSCodeModel implements ISMSCodeContact.ISMSCodeModel {
    @Override
    public Observable<BaseResponse<Boolean>> getSMSCode(Map<String, String> mParams) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).walletSmsSend(mParams);
    }

    @Override
    public Observable<BaseResponse> operatePassword(Map<String, String> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).updatePayPassword(params);
    }
}
