/*
 * Contract that ties together the presenter, model and view of the wallet-user lookup. The
 * presenter receives a phone number and asks the model for an Observable. The response, or null on
 * network failure, comes back through the view's callback of the same name.
 */
package com.telrilor.wallet.transfer.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.wallet.transfer.bean.WalletQueryWalletUserBean;

import io.reactivex.Observable;

import java.util.Map;

public interface WalletQueryUser {

    /**
     * 提供者
     */
    public abstract class WalletQueryUserP extends BasePresenter<WalletQueryUserM, WalletQueryUserV> {

        /**
         * 查询钱包用户
         */
        public abstract void queryWalletUser(String phoneNo);

    }

    /**
     * 操作
     */
    public interface WalletQueryUserM extends BaseModel {

        /**
         * Implementations receive the map built by the presenter, which holds the phone number
         * under "phoneNo".
         */
        Observable<BaseResponse<WalletQueryWalletUserBean>> queryWalletUser(Map<String, Object> paramsMap);

    }

    /**
     * 监听
     */
    public interface WalletQueryUserV extends BaseView {

        /**
         * 查询钱包用户
         * @param response
         */
        void queryWalletUser(BaseResponse<WalletQueryWalletUserBean> response);
    }
}
