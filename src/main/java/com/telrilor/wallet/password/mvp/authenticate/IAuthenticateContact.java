/*
 * Contract tying the authentication model, view and presenter together. The model returns the info
 * as an Observable, the presenter base is bound to these model and view types, and the view
 * receives the VerifiedBean once it has loaded.
 */
package com.telrilor.wallet.password.mvp.authenticate;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.Map;

public interface IAuthenticateContact {

    interface IAuthenticateM extends BaseModel {
        //初始化认证信息
        Observable<BaseResponse<VerifiedBean>> getAuthInfo(Map<String, String> params);
    }

    interface AuthenticateV extends BaseView {
        void showAuthInfoView(VerifiedBean dataBean);
    }

    abstract class AAuthenticateP extends BasePresenter<IAuthenticateM, AuthenticateV> {
        public abstract void getAuthInfo();
    }
}
