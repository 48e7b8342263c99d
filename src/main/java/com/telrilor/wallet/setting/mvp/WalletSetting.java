/*
 * Contract of the payment settings page, with one presenter method per request. The model returns
 * each request as an Observable of BaseResponse, and request parameters pass through as maps. The
 * view receives the risk-text list and the result of the no-password-pay request.
 */
package com.telrilor.wallet.setting.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.wallet.common.bean.WalletTextBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface WalletSetting {
    interface WalletSettingV extends BaseView {
        /**
         * Receives null when the text request fails, is rejected or hits a network error.
         */
        void showNoPwdPay(List<WalletTextBean> beans);

        void showOpenNonPwdPay(boolean success);
    }

    abstract class WalletSettingP extends BasePresenter<WalletSettingM, WalletSettingV> {

        public abstract void getWalletText(Map<String, Object> map);

        public abstract void openNonPwdPay(Map<String, Object> map);
    }

    interface WalletSettingM extends BaseModel {
        Observable<BaseResponse<List<WalletTextBean>>> getWalletText(Map<String, Object> map);

        Observable<BaseResponse> openNonPwdPay(Map<String, Object> map);
    }
}
