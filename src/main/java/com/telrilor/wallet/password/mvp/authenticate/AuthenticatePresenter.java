/*
 * Requests authentication info through the model and hands the loaded data to the view. The
 * Observable is registered through getRxManager().addObserver, with a listener built on mView.
 */
package com.telrilor.wallet.password.mvp.authenticate;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.net.rx.RxObservableListener;

import java.util.HashMap;
import java.util.Map;

public class AuthenticatePresenter extends IAuthenticateContact.AAuthenticateP {

    /**
     * 获取认证接口
     */
    @Override
    public void getAuthInfo() {
        // An empty map is built only because the model signature takes one; the model ignores it.
        Map<String, String> mMap = new HashMap<>();
        getRxManager()
                .addObserver(mModel.getAuthInfo(mMap),
                        new RxObservableListener<BaseResponse<VerifiedBean>>(mView) {
                            @Override
                            public void onNext(BaseResponse<VerifiedBean> baseResponse) {
                                // The view is called only when the code is "0" and the data is
                                // non-null. For any other response, this onNext does nothing.
                                if ("0".equals(baseResponse.code)) {
                                    if (baseResponse.data != null) {
                                        mView.showAuthInfoView(baseResponse.data);
                                    }
                                }

                            }
                        });
    }
}
