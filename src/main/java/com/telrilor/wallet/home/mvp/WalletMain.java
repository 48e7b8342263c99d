/*
 * Declares the wallet home MVP contract. The model returns RxJava Observables of BaseResponse for
 * the balance, the password-free pay switch, ads, home icons and pay types. The presenter
 * subscribes to these and pushes results into the view callbacks. WalletMainP sends the view null
 * or false on some failures, so view code must accept those values.
 */
package com.telrilor.wallet.home.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.wallet.home.bean.QueryBalanceBean;
import com.telrilor.wallet.home.bean.WalletHomeBean;
import com.telrilor.wallet.setting.bean.WalletSettingBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public interface WalletMain {

    interface WalletMainM extends BaseModel {

        Observable<BaseResponse<QueryBalanceBean>> queryBalance();

        Observable<BaseResponse<WalletSettingBean>> switchNonPwdPay(Map<String, Object> params);

        Observable<BaseResponse<FuncBean>> getAdData(Map<String, String> params);

        Observable<BaseResponse<WalletHomeBean>> getHomePageIcon();

        /**
         * Emits a Boolean instead of the raw list: WalletMainM reduces the pay type list to
         * whether any entry can be checked.
         */
        Observable<BaseResponse<Boolean>> getPayType(HashMap<String, String> params);
    }


    interface WalletMainV extends BaseView {

        void queryBalance(QueryBalanceBean data);

        void setSwitchNonPwdPay(WalletSettingBean data);

        void setAdData(FuncBean message);
        void setHomePageIcon(WalletHomeBean data);

        /**
         * success says whether the request succeeded, paytype whether a checkable pay type exists,
         * tranType echoes the request value, and msg holds the server error text or null.
         */
        void hasEnableCard(boolean success, boolean paytype, String tranType, String msg);
    }

    public abstract class WalletMainP extends BasePresenter<WalletMainM, WalletMainV> {

        /**
         * 查询余额
         */
        public abstract void queryBalance();

        /**
         * 切换免密支付开关
         */
        public abstract void setSwitchNonPwdPayStatus(boolean isOn);

        /**
         * 获取广告语
         */
        public abstract void getAd(String adCode);
        /**
         * 获取钱包页入口icon 数据
         */
        public abstract void setHomePageIcon();


        /**
         * 获取支付信息列表
         */
        public abstract void getPayType(String tranType);

    }
}
