/*
 * Declares the MVP contract for opening a wallet and handling real-name verification. The
 * presenter base ties a model to a view. The model returns RxJava Observables of BaseResponse for
 * each server call, and the view receives the outcomes. Presenter methods take only the user's
 * inputs, and the parameter maps are built inside the implementation.
 */
package com.telrilor.wallet.open.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.wallet.open.bean.WalletOpenBean;

import io.reactivex.Observable;

import java.util.Map;

public interface VerfiwalletWalletOpen {
    abstract class VerfiwalletWalletOpenP extends BasePresenter<VerfiwalletWalletOpenM,VerfiwalletWalletOpenV> {
        public abstract void openWallet();

        public abstract void walletUserInfo();

        public abstract void getVerfiedView();

        public abstract void modifyVerify(String realName, String idCard);

        public abstract void addVerify(String realName,String idCard);
    }

    interface VerfiwalletWalletOpenV extends BaseView {
        /**
         * Receives the whole BaseResponse rather than just its data. It is passed null when the
         * request fails at the network level.
         */
        void openWallet(BaseResponse<WalletOpenBean> bean);
        void addVerifyView();
        void modifyVerifyView();
        /**
         * Called only for a "0" response code, with that response's data.
         */
        void walletUserInfo(WalletUserInfoBean bean);
        /**
         * 塞值实名认证显示
         */
        void setVerfiedInfoView(VerifiedBean bean);
    }

    interface VerfiwalletWalletOpenM extends BaseModel {
        Observable<BaseResponse<WalletOpenBean>> openWallet(Map<String, Object> map);

        Observable<BaseResponse<VerifiedBean>> getVerifiedInfo(Map<String, String> map);

        Observable<BaseResponse<WalletUserInfoBean>> getWalletInfo();

        Observable<BaseResponse> modifyVerifiedInfo(Map<String, String> map);

        Observable<BaseResponse> addVerifiedInfo(Map<String, String> map);
    }

}
