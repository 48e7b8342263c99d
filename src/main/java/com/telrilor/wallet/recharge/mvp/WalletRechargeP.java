/*
 * Drives the recharge screen. Each method builds a small parameter map and hands the model's
 * Observable to getRxManager().addObserver, together with an RxObservableListener bound to mView.
 * The response then becomes a view callback. Code "0" means success, and "E010", "E011" and "E012"
 * go to the no-password, wrong-password and reset-count callbacks. Anything else, a null response
 * or a network error ends in a callback with null data.
 */
package com.telrilor.wallet.recharge.mvp;

import android.annotation.SuppressLint;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.Des3Tool;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.bank_card.bean.WalletPayTypeBean;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.record.bean.PayRecordBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletRechargeP extends WalletRecharge.WalletRechargeP{

    @Override
    public void createRechargeOrder(String cardNo, String amount) {
        // Card number and amount are sent exactly as passed in; nothing here checks or formats
        // them.
        Map<String, Object> map = new HashMap<>();
        map.put("cardNo", cardNo);
        map.put("amount", amount);
        getRxManager().addObserver(mModel.createRechargeOrder(map), new RxObservableListener<BaseResponse<ConfirmOrderResult>>(mView) {
            @Override
            public void onNext(BaseResponse<ConfirmOrderResult> mBaseResponse) {
                // A null response is reported as a null order rather than ignored.
                if (mBaseResponse == null) {
                    mView.createRechargeOrder(null);
                    return;
                }

                if ("0".equals(mBaseResponse.code)) {
                    mView.createRechargeOrder(mBaseResponse.getData());
                    return;
                }

                // These codes map to the same dialogs as in payConfirm, so order creation and
                // confirmation react alike; "E012" passes true as the resetCount flag.
                if ("E010".equals(mBaseResponse.code)) {
                    mView.showNoSetPwd();
                    return;
                }

                if ("E011".equals(mBaseResponse.code)) {
                    mView.showPayResultPasswordError(mBaseResponse.getAllMessage());
                    return;
                }

                if ("E012".equals(mBaseResponse.code)) {
                    mView.showPayResultOtherError(true, mBaseResponse.getAllMessage());
                    return;
                }

                // Any other code shows the server's full message as a toast and then reports a
                // null order.
                ToastLibUtils.show(mBaseResponse.getAllMessage());
                mView.createRechargeOrder(null);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // super.onNetError runs first, so whatever the base listener does still happens
                // before the view is told there is no order.
                super.onNetError(e);
                mView.createRechargeOrder(null);
            }
        });

    }

    @SuppressLint("CheckResult")
    @Override
    public void getBalanceWithBankList(String tranType, final boolean tempItem) {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("tranType", tranType);
        // doOnNext runs on each response before the listener's onNext, so any change made here to
        // the returned list is made before the view receives it.
        getRxManager().addObserver(mModel.getPayType(hashMap).doOnNext(new Consumer<BaseResponse<List<WalletPayTypeBean>>>() {
            @Override
            public void accept(BaseResponse<List<WalletPayTypeBean>> listBaseResponse) throws Exception {
                // Failed or null responses are left untouched here; the listener below reports
                // them.
                if (listBaseResponse == null || !"0".equals(listBaseResponse.getCode())) {
                    return;
                }

                List<WalletPayTypeBean> scsmList = listBaseResponse.getData();
                // When the data list is null, a new empty list is used so the add below cannot
                // throw.
                if (listBaseResponse.getData() == null) {
                    scsmList = new ArrayList<>();
                    listBaseResponse.setData(scsmList);
                }

                // tempItem carries the contract's addBalanceWay flag. When it is true, an entry
                // whose only set field is payType "03" goes at the end, after the pay types the
                // server returned.
                if (tempItem) {
                    WalletPayTypeBean mWalletPayTypeBean = new WalletPayTypeBean();
                    mWalletPayTypeBean.setPayType("03");
                    scsmList.add(mWalletPayTypeBean);
                }

            }
        }), new RxObservableListener<BaseResponse<List<WalletPayTypeBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<WalletPayTypeBean>> listBaseResponse) {
                super.onNext(listBaseResponse);
                if (listBaseResponse == null) {
                    mView.showBalanceAndBankList(null);
                    return;
                }

                // Only code "0" passes the list on; any other code shows the message as a toast
                // and sends null.
                if ("0".equals(listBaseResponse.getCode())) {
                    mView.showBalanceAndBankList(listBaseResponse.getData());
                } else {
                    ToastLibUtils.show(listBaseResponse.getAllMessage());
                    mView.showBalanceAndBankList(null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showBalanceAndBankList(null);
            }
        });
    }

    @Override
    public void transDetailQuery(final String orderCode) {
        // The query is keyed by orderCode alone, and that same orderCode is echoed in every
        // onQueryTrans call so the view can match the result to its order.
        Map<String, Object> map = new HashMap();
        map.put("orderCode", orderCode);
        getRxManager().addObserver(mModel.transDetailQuery(map), new RxObservableListener<BaseResponse<PayRecordBean.RecordDetail>>(mView) {
            @Override
            public void onNext(BaseResponse<PayRecordBean.RecordDetail> recordDetailBaseResponse) {
                super.onNext(recordDetailBaseResponse);
                if ("0".equals(recordDetailBaseResponse.getCode())) {
                    // On success the status is read from the detail's tranSts. Any other code, or
                    // a network error, reports a null status instead.
                    final String tranSts = recordDetailBaseResponse.getData().getTranSts();
                    mView.onQueryTrans(orderCode, tranSts);
                } else {
                    mView.onQueryTrans(orderCode, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.onQueryTrans(orderCode, null);
            }
        });

    }

    @Override
    public void payConfirm(String orderCode, String tranType, String sixNum) {
        Map<String, Object> map = new HashMap<>();
        // The confirm request names the order "orderNo", unlike the "orderCode" key used by the
        // detail query.
        map.put("orderNo", orderCode);
        map.put("tranType", tranType);
        // The entered password is encrypted with Des3Tool.desEncrypt before it goes into the map,
        // so the plain digits are not placed in the request.
        map.put("payPwd", Des3Tool.desEncrypt(sixNum));

        getRxManager().addObserver(mModel.payConfirm(map), new RxObservableListener<BaseResponse<PayConfirmResult>>(mView) {
            @Override
            public void onNext(BaseResponse<PayConfirmResult> payConfirmResultBaseResponse) {
                // Checks run from most to least specific: success, then no password set, then
                // wrong password, then too many attempts (resetCount true), then any other
                // non-null response (resetCount false).
                if (payConfirmResultBaseResponse != null && "0".equals(payConfirmResultBaseResponse.getCode())) {
                    mView.showPayResult(payConfirmResultBaseResponse.getData(), null);
                    return;
                }

                //判断未设置支付密码
                if (payConfirmResultBaseResponse != null && "E010".equals(payConfirmResultBaseResponse.code)) {
                    mView.showNoSetPwd();
                    return;
                }

                //判断支付密码错误
                if (payConfirmResultBaseResponse != null && "E011".equals(payConfirmResultBaseResponse.code)) {
                    mView.showPayResultPasswordError(payConfirmResultBaseResponse.getAllMessage());
                    return;
                }

                //判断支付密码超次出错
                if (payConfirmResultBaseResponse != null && "E012".equals(payConfirmResultBaseResponse.code)) {
                    mView.showPayResultOtherError(true, payConfirmResultBaseResponse.getAllMessage());
                    return;
                }

                //判断通用错误
                if (payConfirmResultBaseResponse != null) {
                    mView.showPayResultOtherError(false, payConfirmResultBaseResponse.getAllMessage());
                    return;
                }

                // Only a null response reaches here; it is reported like a network error, as a
                // null result with no message.
                mView.showPayResult(null, null);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showPayResult(null, null);
            }
        });
    }
}
