/*
 * Presenter for the balance query: it subscribes to the model's Observable through the Rx manager
 * and hands each response to the view.
 */
package com.telrilor.wallet.transfer.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.wallet.home.bean.QueryBalanceBean;

public class WalletTransferP extends WalletTransfer.WalletTransferP {

    @Override
    public void queryBalance() {
        getRxManager().addObserver(mModel.queryBalance(), new RxObservableListener<BaseResponse<QueryBalanceBean>>(mView) {
            // Only successful responses reach the view, because errors are left to the listener's
            // default handling.
            @Override
            public void onNext(BaseResponse<QueryBalanceBean> response) {
                mView.queryBalance(response);
            }
        });
    }
}
