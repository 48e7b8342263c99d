/*
 * Presenter for the wallet-user lookup. It wraps a phone number into a request map and subscribes
 * to the model's Observable through the Rx manager. It then reports every outcome to the view,
 * including network failures.
 */
package com.telrilor.wallet.transfer.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.wallet.transfer.bean.WalletQueryWalletUserBean;

import java.util.HashMap;
import java.util.Map;

public class WalletQueryP extends WalletQueryUser.WalletQueryUserP {

    @Override
    public void queryWalletUser(String phoneNo) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The map carries exactly one entry, keyed "phoneNo", so that is the only parameter the
        // request sends.
        paramsMap.put("phoneNo", phoneNo);
        getRxManager().addObserver(mModel.queryWalletUser(paramsMap), new RxObservableListener<BaseResponse<WalletQueryWalletUserBean>>(mView) {
            @Override
            public void onNext(BaseResponse<WalletQueryWalletUserBean> response) {
                mView.queryWalletUser(response);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // After the base listener has handled the error, the view is called with null, so
                // the view must treat a null response as a failed lookup.
                mView.queryWalletUser(null);
            }
        });
    }
}
