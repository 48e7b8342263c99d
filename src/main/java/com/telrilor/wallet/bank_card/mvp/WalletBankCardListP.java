/*
 * Presenter for the wallet bank-card list: each method builds a request map, hands the model's
 * observable to the shared Rx manager, and reports the outcome back to the view. Results flow from
 * the model's observable through an RxObservableListener to mView, and a network error first goes
 * through the base listener's onNetError before the view is told of the failure. No state is kept
 * between calls, and mModel and mView come from the parent presenter and must be set before any
 * method runs.
 */
package com.telrilor.wallet.bank_card.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.wallet.bank_card.bean.WalletBankBean;
import com.telrilor.wallet.bank_card.bean.WalletBankCardListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletBankCardListP extends WalletBankCardList.WalletBankListP {
    @Override
    public void getBankList() {
        // An empty map is sent, so the list request carries no parameters. Success passes the
        // whole wrapper to the view with true, and a network error passes false and null.
        getRxManager().addObserver(mModel.getBankList(new HashMap<>()), new RxObservableListener<WalletBankBean<List<WalletBankCardListBean>>>(mView) {
            @Override
            public void onNext(WalletBankBean<List<WalletBankCardListBean>> walletBankCardListBeans) {
                mView.getBankList(true, walletBankCardListBeans);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.getBankList(false, null);
            }
        });
    }

    @Override
    public void unbind(String cardNo, String useAge) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo",cardNo);
        // cardUsage is left out of the request entirely when useAge is null or empty, rather than
        // sent blank.
        if (!TextUtils.isEmpty(useAge)){
            params.put("cardUsage",useAge);
        }
        getRxManager().addObserver(mModel.unbind(params), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only a code of exactly "0" counts as success. Any other code forwards the
                // server's message, and a null response fails with no message. useAge is echoed
                // back in every branch so the view can tell which usage was unbound.
                if (baseResponse != null && "0".equals(baseResponse.getCode())) {
                    mView.unbind(true, useAge, null);
                } else if (baseResponse != null) {
                    mView.unbind(false, useAge, baseResponse.getAllMessage());
                } else {
                    mView.unbind(false, useAge, null);
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.unbind(false, useAge, null);
            }
        });
    }

    @Override
    public void bindWithdraw(String cardNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo",cardNo);
        // The raw response goes to the view whatever its code, so the view must check it. Failures
        // get only the base listener's onNetError.
        getRxManager().addObserver(mModel.bindWithdraw(params), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                mView.bindWithdraw(baseResponse);
            }
        });
    }
}
