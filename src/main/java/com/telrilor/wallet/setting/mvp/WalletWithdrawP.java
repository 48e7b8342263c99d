/*
 * Presenter for the wallet withdraw screen that turns each view request into a parameter map,
 * calls the matching `mModel` method, and sends the reply back to `mView`. Every call is
 * subscribed through `getRxManager().addObserver` with an `RxObservableListener` built on `mView`,
 * so results come in through `onNext` and transport failures through `onNetError`. The balance,
 * bank list and pay code calls forward the raw response. The withdraw order, payment confirm,
 * transaction query and text calls read `code` and route to a different view method for each case.
 * For those four, a network error still ends in a view callback carrying nulls.
 */
package com.telrilor.wallet.setting.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.Des3Tool;
import com.telrilor.wallet.bank_card.bean.WalletBankBean;
import com.telrilor.wallet.bank_card.bean.WalletBankCardListBean;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.home.bean.QueryBalanceBean;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.record.bean.PayRecordBean;
import com.telrilor.wallet.setting.bean.WalletCreatePayCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletWithdrawP extends WalletWithdraw.WalletWithdrawP {

    @Override
    public void queryBalance() {

        // The response is forwarded whole with no code check, so the view must handle non-success
        // and null replies itself.
        getRxManager().addObserver(mModel.queryBalance(), new RxObservableListener<BaseResponse<QueryBalanceBean>>(mView) {
            @Override
            public void onNext(BaseResponse<QueryBalanceBean> queryBalanceBeanBaseResponse) {
                mView.queryBalance(queryBalanceBeanBaseResponse);
            }
        });
    }

    @Override
    public void createPayCode(String payType, String cardNo) {
        Map<String, Object> params = new HashMap<>();
        // `TextUtils.isEmpty` is true for both null and "", so either one sends the fixed default
        // "01" instead of `payType`.
        params.put("payType", TextUtils.isEmpty(payType) ? "01" : payType);
        params.put("cardNo", cardNo);
        getRxManager().addObserver(mModel.createPayCode(params), new RxObservableListener<BaseResponse<WalletCreatePayCode>>(mView) {
            @Override
            public void onNext(BaseResponse<WalletCreatePayCode> response) {
                mView.createPayCode(response);
            }
        });
    }

    @Override
    public void getBankList(String cardUsage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cardUsage", cardUsage);
        // This listener is typed on `WalletBankBean` rather than `BaseResponse`, and the reply
        // reaches `mView.getBankList` untouched.
        getRxManager().addObserver(mModel.getBankList(params), new RxObservableListener<WalletBankBean<List<WalletBankCardListBean>>>(mView) {
            @Override
            public void onNext(WalletBankBean<List<WalletBankCardListBean>> bankCardListBeanBaseResponse) {
                mView.getBankList(bankCardListBeanBaseResponse);
            }
        });
    }

    @Override
    public void createWithdrawOrder(String cardNo, String amount) {

        // `cardNo` and `amount` are sent exactly as the caller passed them; nothing here checks
        // format or range.
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", cardNo);
        params.put("amount", amount);
        getRxManager().addObserver(mModel.createWithdrawOrder(params), new RxObservableListener<BaseResponse<ConfirmOrderResult>>(mView) {
            @Override
            public void onNext(BaseResponse<ConfirmOrderResult> response) {
                // The try covers all the view callbacks, so an exception thrown inside the view is
                // only printed and never reaches the Rx subscriber.
                try {
                    // Code "0" passes the order data with a null message. "E010", "E011" and
                    // "E012" each go to their own view method. Any other code passes a null order
                    // plus `getAllMessage()`, and a null response passes two nulls.
                    if (response != null && "0".equals(response.code)) {
                        mView.createWithdrawOrder(response.getData(), null);
                    } else if (response != null && "E010".equals(response.code)) {
                        mView.showNoSetPwd();
                    } else if (response != null && "E011".equals(response.code)) {
                        mView.showPayResultPasswordError(response.getAllMessage());
                    } else if (response != null && "E012".equals(response.code)) {
                        mView.showPayResultOtherError(response.getAllMessage());
                    } else if (response != null) {
                        mView.createWithdrawOrder(null, response.getAllMessage());
                    } else {
                        mView.createWithdrawOrder(null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                // The base handler runs first, and then the view gets the same (null, null) pair
                // as a null response.
                super.onNetError(throwable);
                mView.createWithdrawOrder(null, null);
            }

        });
    }

    @Override
    public void payConfirm(String orderNo, String tranType, String payPwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("tranType", tranType);
        // Only the password goes through `Des3Tool.desEncrypt`; `orderNo` and `tranType` are sent
        // as given.
        params.put("payPwd", Des3Tool.desEncrypt(payPwd));
        getRxManager().addObserver(mModel.payConfirm(params), new RxObservableListener<BaseResponse<PayConfirmResult>>(mView) {
            @Override
            public void onNext(BaseResponse<PayConfirmResult> response) {
                // The code routing matches `createWithdrawOrder`, except that success goes to
                // `showPayResult` and there is no try around the view calls.
                if (response != null && "0".equals(response.getCode())) {
                    mView.showPayResult(response.getData(), null);
                } else if (response != null && "E010".equals(response.code)) {
                    mView.showNoSetPwd();
                } else if (response != null && "E011".equals(response.code)) {
                    mView.showPayResultPasswordError(response.getAllMessage());
                } else if (response != null && "E012".equals(response.code)) {
                    mView.showPayResultOtherError(response.getAllMessage());
                } else if (response != null) {
                    mView.showPayResult(null, response.getAllMessage());
                } else {
                    mView.showPayResult(null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                mView.showPayResult(null, null);
            }

        });
    }

    @Override
    public void transDetailQuery(String orderNo) {
        Map<String, Object> params = new HashMap<>();
        // The argument is sent under the key "orderCode". The captured `orderNo` comes back in
        // every `onQueryTrans` call, including failures.
        params.put("orderCode", orderNo);
        getRxManager().addObserver(mModel.transDetailQuery(params), new RxObservableListener<BaseResponse<PayRecordBean.RecordDetail>>(mView) {
            @Override
            public void onNext(BaseResponse<PayRecordBean.RecordDetail> response) {
                // Of all the listeners here, only this one runs the base `onNext` before its own
                // branching.
                super.onNext(response);
                if (response != null && "0".equals(response.getCode())) {
                    //交易查询成功
                    String tranSts = response.getData().getTranSts();
                    // On success only the status string `getTranSts()` reaches the view; the rest
                    // of the detail is dropped.
                    mView.onQueryTrans(orderNo, tranSts, null);
                } else if (response != null) {
                    //交易查询失败
                    mView.onQueryTrans(orderNo, null, response.getAllMessage());
                } else {
                    mView.onQueryTrans(orderNo, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                mView.onQueryTrans(orderNo, null, null);
            }

        });
    }

    @Override
    public void getWalletText(String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        getRxManager().addObserver(mModel.getWalletText(params), new RxObservableListener<BaseResponse<List<WalletTextBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<WalletTextBean>> listBaseResponse) {
                // Only code "0" passes data through. A failed code, a null response and a network
                // error all call `showRiskTips(null)`.
                if (listBaseResponse != null && "0".equals(listBaseResponse.getCode())) {
                    // 查询成功
                    mView.showRiskTips(listBaseResponse.getData());
                } else if (listBaseResponse != null) {
                    //查询失败
                    mView.showRiskTips(null);
                } else {
                    mView.showRiskTips(null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                mView.showRiskTips(null);
            }

        });
    }
}
