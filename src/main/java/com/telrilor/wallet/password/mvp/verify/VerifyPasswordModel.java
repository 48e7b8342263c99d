/*
 * Model side of the old-password check: it forwards the caller's parameter map unchanged to the
 * wallet API's verificationPwd call through OpenV2RetrofitManager and returns its Observable.
 */
package com.telrilor.wallet.password.mvp.verify;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.wallet.http.WalletApiService;

import io.reactivex.Observable;

import java.util.Map;

public class VerifyPasswordModel implements VerifyPasswordContact.ISMSCodeModel {

    @Override
    public Observable<BaseResponse> checkOldPwd(Map<String, String> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).verificationPwd(params);
    }
}
