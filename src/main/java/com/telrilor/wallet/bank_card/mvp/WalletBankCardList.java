/*
 * MVP contract for the bank card list screen: the model exposes the list, unbind and bind-withdraw
 * requests as Observables, the presenter declares the matching actions, and the view receives
 * their results.
 */
package com.telrilor.wallet.bank_card.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.wallet.bank_card.bean.WalletBankBean;
import com.telrilor.wallet.bank_card.bean.WalletBankCardListBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡列表、解绑及绑定提现卡
 */

public interface WalletBankCardList {
    // View层
    interface WalletBankListV extends BaseView {

        /**
         * Gets the whole WalletBankBean, so the view checks the code and reads the data and
         * message itself; success is passed as a separate flag.
         */
        void getBankList(boolean success, WalletBankBean<List<WalletBankCardListBean>> bean);

        void unbind(boolean success, String cardNo, String msg);

        void bindWithdraw(BaseResponse baseResponse);

    }

    // Model层
    interface WalletBankListM extends BaseModel {
        Observable<WalletBankBean<List<WalletBankCardListBean>>> getBankList(HashMap<String, String> params);

        Observable<BaseResponse> unbind(Map<String, Object> params);

        Observable<BaseResponse> bindWithdraw(Map<String, Object> params);
    }

    /**
     * The model type parameter is the concrete WalletBankCardListM, which the list activity also
     * names as its model.
     */
    abstract class WalletBankListP extends BasePresenter<WalletBankCardListM, WalletBankListV> {

        public abstract void getBankList();

        public abstract void unbind(String cardNo, String msg);

        public abstract void bindWithdraw(String cardNo);
    }
}
