/*
 * Presenter for the settings page. It subscribes to the model's requests through the RxManager and
 * treats code "0" as success. Every reply or network error ends in one view callback, so the
 * activity hears back even on failure.
 */
package com.telrilor.wallet.setting.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.common.bean.WalletTextBean;

import java.util.List;
import java.util.Map;

public class WalletSettingP extends WalletSetting.WalletSettingP {

    @Override
    public void getWalletText(Map<String, Object> map) {
        getRxManager().addObserver(mModel.getWalletText(map), new RxObservableListener<BaseResponse<List<WalletTextBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<WalletTextBean>> listBaseResponse) {
                // Success forwards the data as it is, which may itself be null. A reply with
                // another code shows its message as a toast and passes null, and so does a null
                // reply.
                if (listBaseResponse != null && "0".equals(listBaseResponse.getCode())) {
                    WalletSettingP.this.mView.showNoPwdPay(listBaseResponse.getData());
                } else if (listBaseResponse != null) {
                    ToastLibUtils.show(listBaseResponse.getAllMessage());
                    WalletSettingP.this.mView.showNoPwdPay(null);
                } else {
                    WalletSettingP.this.mView.showNoPwdPay(null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // After the base handling of the network error, null is passed so the view closes
                // any old popup.
                WalletSettingP.this.mView.showNoPwdPay(null);
            }
        });
    }

    @Override
    public void openNonPwdPay(Map<String, Object> map) {
        getRxManager().addObserver(mModel.openNonPwdPay(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Code "0" maps to true. Any other code shows the server message and maps to
                // false, as do a null reply and a network error.
                if (baseResponse != null && "0".equals(baseResponse.getCode())) {
                    WalletSettingP.this.mView.showOpenNonPwdPay(true);
                } else if (baseResponse != null) {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                    WalletSettingP.this.mView.showOpenNonPwdPay(false);
                } else {
                    WalletSettingP.this.mView.showOpenNonPwdPay(false);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                WalletSettingP.this.mView.showOpenNonPwdPay(false);
            }
        });
    }

}
