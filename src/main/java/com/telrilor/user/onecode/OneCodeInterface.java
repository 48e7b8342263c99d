/*
 * Groups the model, view and presenter contracts for the one-code wallet. The model returns
 * Observables for user info, wallet status, cards, pay types, balance, password change, default
 * payment and member code. The view gets each result as a success flag and data, or as an error
 * message. The presenter methods start these requests and pass the results to the view.
 */
package com.telrilor.user.onecode;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.wallet.PayTypeSortResult;
import com.telrilor.library.commons.bean.wallet.WalletCardListBean;
import com.telrilor.library.commons.bean.wallet.WalletStatusBean;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.user.bean.MineUserInfoBeanType;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.bean.QrCodePayType;
import com.telrilor.user.bean.QueryBalanceBean;
import com.telrilor.user.onecode.bean.CommonTokenBean;
import com.telrilor.user.onecode.bean.WalletSettingBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一码通途用接口
 */

public interface OneCodeInterface {
    interface OneCodeInterfaceM extends BaseModel {

        /**
         * Parameters here are string to string, unlike changePayPwd, which takes Object values.
         */
        Observable<BaseResponse<MineUserInfoBeanType>> getUserInfo(Map<String, String> param);

        /**
         * 查询钱包状态
         */
        public Observable<BaseResponse<WalletStatusBean>> getWalletStatus();

        /**
         * 钱包用户信息
         */
        public Observable<BaseResponse<WalletUserInfoBean>> getWalletInfo();

        /**
         * 查询银行卡数据
         */
        public Observable<BaseResponse<List<WalletCardListBean>>> getCardList();

        /**
         * 支付方式
         */
        public Observable<BaseResponse<List<QrCodePayType>>> getQrCodePayTypeConfig();

        /**
         * 查询钱包余额相关数据。
         */
        public Observable<BaseResponse<QueryBalanceBean>> queryBalance();

        /**
         * 查询我的钱包相关数据
         */
        public Observable<BaseResponse<MyWalletBean>> getMyWalletInfo(Map<String, String> map);

        /**
         * 修改支付密码
         */
        public Observable<BaseResponse<WalletSettingBean>> changePayPwd(Map<String,Object> params);

        /**
         * 设置默认支付方式.
         */
        public Observable<BaseResponse<PayTypeSortResult>> setDefaultPay(HashMap<String, String> params);

        /**
         * Returns a CommonTokenBean for the given string parameters.
         */
        public Observable<BaseResponse<CommonTokenBean>> getMemberCode(Map<String, String> params);
    }

    interface OneCodeInterfaceV extends BaseView {

        void walletUserInfo(WalletUserInfoBean walletUserInfo);

        /**
         * Gets a success flag, a string code and the token bean.
         */
        void show(boolean success,String code,CommonTokenBean tokenBean);

        void changePayPwd(BaseResponse<WalletSettingBean> bean);
        /**
         * 查询银行卡数据
         *
         * @param cardList
         */
        public void showCardList(boolean success, List<WalletCardListBean> cardList);

        /**
         * 支付方式
         */
        public void showQrCodePayTypeConfig(boolean success,List<QrCodePayType> payTypeList);

        /**
         * 查询钱包余额相关数据。
         */
        public void queryBalance(String errorMsg);

        /**
         * Gets a success flag with the wallet status, which may go with a failed result.
         */
        void showWalletStatus(boolean success, WalletStatusBean walletStatus);

        /**
         * 我的钱包
         *
         * @param data
         */
        public void setWalletView(MyWalletBean data);

        /**
         * 设置默认支付方式.
         */
        public void showDefaultPay(boolean success,boolean openPoint);

    }

    /**
     * Tied to the model and view contracts above through BasePresenter.
     */
    abstract class OneCodeInterfaceP extends BasePresenter<OneCodeInterfaceM, OneCodeInterfaceV> {

        /**
         * This abstract method is package-private, so any concrete presenter must sit in
         * com.telrilor.user.onecode to implement it.
         */
        abstract void loadBaseInfo(boolean isRefresh);

        /**
         * The model has no single call for this; it offers getCardList and queryBalance
         * separately, and the view gets showCardList and queryBalance.
         */
        public abstract void getCardListAndBalance();

        /**
         * 钱包用户信息
         */
        public abstract void walletUserInfo();

        /**
         * 查询钱包余额相关数据。
         */
        public abstract void queryBalance();

        /**
         * 查询我的钱包状态
         */
        public abstract void getWalletStatus();

        /**
         * 查询我的钱包相关数据
         */
        public abstract void getMyWalletView();
        /**
         * 支付方式
         */
        public abstract void getQrCodePayTypeConfig();

        /**
         * 修改支付密码
         */
        public abstract void changePayPwd(Map<String,Object> params);

        /**
         * 设置默认支付方式.
         */
        public abstract void setDefaultPay(HashMap<String, String> params );

    }
}
