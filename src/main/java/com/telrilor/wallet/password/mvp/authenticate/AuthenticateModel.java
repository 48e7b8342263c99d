/*
 * Supplies the authentication info request as an RxJava Observable from the shared PublicApi
 * service. The params map is accepted but not passed on, because initVerifiedInfo takes no
 * arguments.
 */
package com.telrilor.wallet.password.mvp.authenticate;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.Map;

public class AuthenticateModel implements IAuthenticateContact.IAuthenticateM {

    /**
     * 初始化认证信息
     */
    @Override
    public Observable<BaseResponse<VerifiedBean>> getAuthInfo(Map<String, String> map) {
        return OpenV2RetrofitManager.getApiService(PublicApi.class).initVerifiedInfo();
    }
}
