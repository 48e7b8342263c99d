/*
 * Presenter for wallet closing: each public method builds or forwards parameters, gets an
 * Observable from the model and registers it with the RxManager, paired with a
 * RxObservableListener bound to the view. Responses are judged by their code string, where "0"
 * means success, and are turned into view calls that carry a boolean plus data. Some listeners
 * also push a failed or empty state to the view from onNetStart or onNetError. That means the view
 * can receive more than one callback for a single request.
 */
package com.telrilor.wallet.logout.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.logout.bean.LogoutPreCancelResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletLogoutP extends WalletLogoutContact.AWalletLogoutP {


    @Override
    public void getWalletText(String params) {
        Map<String, Object> map = new HashMap<>();
        // The caller's string is sent as the "type" field; for example, getWalletText("x") sends
        // {type=x}.
        map.put("type", params);

        getRxManager().addObserver(mModel.getWalletText(map), new RxObservableListener<BaseResponse<List<WalletTextBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<WalletTextBean>> listBaseResponse) {
                // Only code "0" reaches the view; any other code is dropped without a message.
                if ("0".equals(listBaseResponse.getCode())) {
                    mView.showLogoutRiskTips(listBaseResponse.getData());
                }
            }

            @Override
            public void onNetStart(String url) {
                super.onNetStart(url);
                // The view is handed null from onNetStart, so showLogoutRiskTips must accept a
                // null list.
                mView.showLogoutRiskTips(null);
            }
        });
    }


    @Override
    public void walletPreLogout(Map<String, Object> params) {

        getRxManager().addObserver(mModel.walletPreLogout(params), new RxObservableListener<BaseResponse<LogoutPreCancelResult>>(mView) {
            @Override
            public void onNext(BaseResponse<LogoutPreCancelResult> base) {
                // There are three outcomes: code "0" passes the data with true; any other code
                // shows getAllMessage as a toast and reports false with null; a null response
                // reports false without a toast.
                if (base != null && "0".equals(base.getCode())) {
                    mView.showRreCancel(true, base.getData());
                } else if (base != null) {
                    ToastLibUtils.show(base.getAllMessage());
                    mView.showRreCancel(false, null);
                } else {
                    mView.showRreCancel(false, null);
                }
            }

            @Override
            public void onNetStart(String url) {
                super.onNetStart(url);
                // A false state also reaches the view from onNetStart, in addition to whatever
                // onNext reports.
                mView.showRreCancel(false, null);
            }
        });
    }

    @Override
    public void walletLogout(Map<String, Object> params) {

        getRxManager().addObserver(mModel.walletLogout(params), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse base) {
                // Success passes no message. A non-"0" code passes getAllMessage for the view to
                // display, and a null response passes null.
                if (base != null && "0".equals(base.getCode())) {
                    mView.showCancel(true, null);
                } else if (base != null) {
                    mView.showCancel(false, base.getAllMessage());
                } else {
                    mView.showCancel(false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // After the base handling, the view is told the close failed with no message, so a
                // network error looks the same to it as a null response.
                mView.showCancel(false, null);
            }

        });


    }


    @Override
    public void checkpreCancel() {

        getRxManager().addObserver(mModel.checkpreCancel(), new RxObservableListener<BaseResponse<ArrayList<String>>>(mView) {

            @Override
            public void onNext(BaseResponse<ArrayList<String>> walletPreCancelBeanBaseResponse) {

                // Codes map as follows: "0" gives (true, null); "1" gives (false, the data list);
                // any other code or a null response gives (false, null). For example, code "1"
                // with data ["a"] calls showCheckCancel(false, ["a"]).
                if (walletPreCancelBeanBaseResponse != null && "0".equals(walletPreCancelBeanBaseResponse.getCode())) {
                    mView.showCheckCancel(true, null);
                } else if (walletPreCancelBeanBaseResponse != null && "1".equals(walletPreCancelBeanBaseResponse.getCode())) {
                    mView.showCheckCancel(false, walletPreCancelBeanBaseResponse.getData());
                } else if (walletPreCancelBeanBaseResponse != null) {
                    mView.showCheckCancel(false, null);
                } else {
                    mView.showCheckCancel(false, null);
                }
            }
        });
    }
}
