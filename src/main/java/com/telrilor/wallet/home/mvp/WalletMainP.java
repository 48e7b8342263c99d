/*
 * Drives the wallet home screen. Each method builds its request parameters, subscribes to the
 * matching model Observable through the RxManager, and forwards the results to the view. Success
 * always means code "0" with non-null data. The balance and pay type calls still call the view on
 * failure, passing null or false. The switch, ad and icon calls skip the view when the check
 * fails. mModel and mView must be set before any method runs.
 */
package com.telrilor.wallet.home.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.home.bean.QueryBalanceBean;
import com.telrilor.wallet.home.bean.WalletHomeBean;
import com.telrilor.wallet.setting.bean.WalletSettingBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc:钱包首页
 */

public class WalletMainP extends WalletMain.WalletMainP {


    @Override
    public void queryBalance() {
        getRxManager().addObserver(mModel.queryBalance(), new RxObservableListener<BaseResponse<QueryBalanceBean>>(mView) {
            @Override
            public void onNext(BaseResponse<QueryBalanceBean> response) {
                if ("0".equals(response.code) && response.data != null) {
                    mView.queryBalance(response.data);
                } else {
                    // The view is still called, with null, and the server message is shown as a
                    // toast.
                    mView.queryBalance(null);
                    ToastLibUtils.show(response.message);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // Network errors also deliver null after the base handling, so the view is called
                // on every outcome.
                mView.queryBalance(null);
            }
        });
    }

    @Override
    public void setSwitchNonPwdPayStatus(boolean isOn) {
        Map<String, Object> params = new HashMap<>();
        // The server takes the switch as Y or N text, the same form as the nonPwdPaySts flag.
        params.put("switchValue", isOn?"Y":"N");

        getRxManager().addObserver(mModel.switchNonPwdPay(params), new RxObservableListener<BaseResponse<WalletSettingBean>>(mView) {
            @Override
            public void onNext(BaseResponse<WalletSettingBean> response) {
                // Failures are ignored; the view is called only with the returned setting data.
                if ("0".equals(response.code) && response.data != null) {
                    mView.setSwitchNonPwdPay(response.data);
                }
            }

        });
    }

    @Override
    public void getAd(String adCode) {
        Map<String, String> params = new HashMap<>();
        params.put("adCode", adCode);
        // The page code is fixed; only adCode varies between calls.
        params.put("pageCode", "APP_PERSONAL_CENTER_PAGE");
        getRxManager().addObserver(mModel.getAdData(params), new RxObservableListener<BaseResponse<FuncBean>>(mView) {
            @Override
            public void onNext(BaseResponse<FuncBean> response) {
                // The ad is passed on only if it carries wallet_notification; otherwise the view
                // is left untouched.
                if ("0".equals(response.code) && response.data != null && response.data.wallet_notification != null) {
                    mView.setAdData(response.data);
                }
            }
        });
    }

    @Override
    public void setHomePageIcon() {
        getRxManager().addObserver(mModel.getHomePageIcon(), new RxObservableListener<BaseResponse<WalletHomeBean>>(mView) {
            @Override
            public void onNext(BaseResponse<WalletHomeBean> data) {
                if ("0".equals(data.code) && data.data != null) {
                    mView.setHomePageIcon(data.data);
                }
            }
        });
    }

    @Override
    public void getPayType(final String tranType) {
        HashMap<String,String> params =new HashMap<>();
        params.put("tranType",tranType);
        getRxManager().addObserver(mModel.getPayType(params), new RxObservableListener<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean> data) {
                super.onNext(data);
                // data.data is the mapped Boolean. success true with paytype false means the list
                // had no checkable entry.
                if ("0".equals(data.code) && data.data!= null) {
                    mView.hasEnableCard(true,data.data,tranType,null);
                }else {
                    // Server failures pass the server's message text, while the network error path
                    // below passes null.
                    mView.hasEnableCard(false,false,tranType,data.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.hasEnableCard(false,false,tranType,null);
            }
        });
    }
}
