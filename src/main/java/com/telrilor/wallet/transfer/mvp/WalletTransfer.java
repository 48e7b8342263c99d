/*
 * Contract for the balance query. The presenter asks the model for a balance Observable and passes
 * each successful response to the view's callback of the same name.
 */
package com.telrilor.wallet.transfer.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.wallet.home.bean.QueryBalanceBean;

import io.reactivex.Observable;

public interface WalletTransfer {

    /**
     * 提供者
     */
    public abstract class WalletTransferP extends BasePresenter<WalletTransferM, WalletTransferV> {

        /**
         * 查询余额
         */
        public abstract void queryBalance();

    }

    /**
     * 操作
     */
    public interface WalletTransferM extends BaseModel {

        /**
         * Takes no arguments, so the request needs no input from the caller.
         */
        Observable<BaseResponse<QueryBalanceBean>> queryBalance();

    }

    /**
     * 监听
     */
    public interface WalletTransferV extends BaseView {

        /**
         * 查询余额
         * @param response
         */
        void queryBalance(BaseResponse<QueryBalanceBean> response);
    }
}
