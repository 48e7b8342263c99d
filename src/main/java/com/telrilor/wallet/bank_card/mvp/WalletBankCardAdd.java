/*
 * Contract for adding a bank card. The model returns RxJava Observables for wallet info, a card
 * lookup by number, pre-binding, the old-card list and the final bind. The presenter subscribes to
 * them and reports each result through one matching view method. bindWallet takes an order number
 * and an SMS code rather than card data.
 */
package com.telrilor.wallet.bank_card.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.wallet.bank_card.bean.WalletCmmBinBean;
import com.telrilor.wallet.bank_card.bean.WalletOldCardBean;
import com.telrilor.wallet.open.bean.WalletOpenBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface WalletBankCardAdd {
    interface WalletBankCardAddM extends BaseModel {
        Observable<BaseResponse<WalletUserInfoBean>> getWalletInfo();

        Observable<BaseResponse<WalletCmmBinBean>> getBankCardInfo(Map<String, Object> params);

        Observable<BaseResponse<WalletOpenBean>> getPreBind(Map<String, String> params);


        Observable<BaseResponse<List<WalletOldCardBean>>> getOldCardList(Map<String, String> params);

        Observable<BaseResponse> bindWallet(Map<String, Object> params);
    }

    interface WalletBankCardAddV extends BaseView {

        /**
         * msg is null when the query returned code "0"; otherwise it holds the server message,
         * while bankBean may still carry data.
         */
        void walletUserInfo(WalletUserInfoBean bankBean, String msg);

        /**
         * Receives null on a network failure or a null response.
         */
        void showBankCardInfo(WalletCmmBinBean bankBean);


        void getPreBind(WalletOpenBean bankBean);

        /**
         * msg may be null even when success is false, e.g. on a network error.
         */
        void bindWallet(boolean success, String msg);

        void showOldCardList(List<WalletOldCardBean> list);
    }

    abstract class WalletBankCardAddP extends BasePresenter<WalletBankCardAddM, WalletBankCardAddV> {
        public abstract void walletUserInfo();

        public abstract void getCmmBin( String cardNo);

        public abstract void getPreBind(Map<String, String> params);


        public abstract void bindWallet(String orderNo, String smsCode);

        /**
         * 获取旧卡详情列表
         *
         * @param cardNo
         */
        public abstract void getOldCardList(String cardNo);
    }
}
