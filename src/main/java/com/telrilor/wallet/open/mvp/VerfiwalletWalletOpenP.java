/*
 * Presenter for opening a wallet and for adding, changing or loading the user's real-name
 * verification. Each method builds a parameter map where one is needed, subscribes to the model's
 * Observable through the RxManager and routes the response to the view. Success is recognised by
 * code "0", except in openWallet, which leaves that check to the view by passing the whole
 * response. The add and modify calls send the same fixed fields, so both request real-name
 * verification with an identity card as the document type.
 */
package com.telrilor.wallet.open.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.open.bean.WalletOpenBean;

import java.util.HashMap;
import java.util.Map;

public class VerfiwalletWalletOpenP extends VerfiwalletWalletOpen.VerfiwalletWalletOpenP {


    private long mTime;

    @Override
    public void openWallet() {
        Map<String, Object> map = new HashMap<>();
        // Every open request carries registSource=APP, and the method takes no other inputs.
        map.put("registSource", "APP");

        getRxManager().addObserver(mModel.openWallet(map), new RxObservableListener<BaseResponse<WalletOpenBean>>(mView) {
            @Override
            public void onNext(BaseResponse<WalletOpenBean> listBaseResponse) {
                // There is no code check here, so the view gets the raw response and must decide
                // success itself.
                mView.openWallet(listBaseResponse);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // After the base handling, null is passed so the view can tell a network failure
                // apart from a server reply.
                mView.openWallet(null);
            }
        });
    }

    @Override
    public void walletUserInfo() {
        getRxManager().addObserver(mModel.getWalletInfo(), new RxObservableListener<BaseResponse<WalletUserInfoBean>>(mView) {
            @Override
            public void onNext(BaseResponse<WalletUserInfoBean> base) {
                // Only a "0" code updates the view; other codes are ignored.
                if (base != null && "0".equals(base.code)) {
                    mView.walletUserInfo(base.data);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // This override does not call super, so network errors are only written to the log
                // and the view is not told.
                LogUtilsLib.i("/lyf-wallet/wallet/walletUserInfo == onNetError " + e.message);
            }

            @Override
            public String getTag() {
                // Supplies the tag "wallet" for this listener; how the tag is used is decided by
                // RxObservableListener.
                return "wallet";
            }
        });
    }

    @Override
    public void getVerfiedView() {
        Map<String, String> map = new HashMap<>();
        // The map is built empty here; no parameters come from the caller.
        getRxManager().addObserver(mModel.getVerifiedInfo(map), new RxObservableListener<BaseResponse<VerifiedBean>>(mView) {
            @Override
            public void onNext(BaseResponse<VerifiedBean> verifiedBeanBaseResponse) {
                // Requires code "0" and non-null data; otherwise the view is left unchanged.
                if ("0".equals(verifiedBeanBaseResponse.code)
                        && verifiedBeanBaseResponse.data != null) {
                    mView.setVerfiedInfoView(verifiedBeanBaseResponse.data);
                }
            }
        });
    }

    @Override
    public void modifyVerify(String realName, String idCard) {
        Map<String, String> map = new HashMap<>();
        //认证类型 1-实名认证  2-实人认证
        map.put("authType", "1");
        //证件类型 1-身份证
        map.put("certificateType", "1");
        map.put("realName", realName);
        map.put("certificateNo", idCard);
        getRxManager().addObserver(mModel.modifyVerifiedInfo(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Success needs code "0" and non-null data. Any other case shows getAllMessage as
                // a toast instead of calling the view.
                if (baseResponse != null && "0".equals(baseResponse.code)
                        && baseResponse.data != null) {
                    mView.modifyVerifyView();
                } else {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }
        });
    }

    @Override
    public void addVerify(String realName, String idCard) {
        Map<String, String> map = new HashMap<>();
        //认证类型 1-实名认证  2-实人认证
        map.put("authType", "1");
        //证件类型 1-身份证
        map.put("certificateType", "1");
        map.put("realName", realName);
        map.put("certificateNo", idCard);
        getRxManager().addObserver(mModel.addVerifiedInfo(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Uses the same success rule as modifyVerify, but a null response is skipped
                // rather than toasted.
                if (baseResponse != null && "0".equals(baseResponse.code)
                        && baseResponse.data != null) {
                    mView.addVerifyView();
                } else if (baseResponse != null) {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // Only defers to the base handling, so the view gets no extra callback on a
                // network failure.
                super.onNetError(e);
            }

        });
    }
}
