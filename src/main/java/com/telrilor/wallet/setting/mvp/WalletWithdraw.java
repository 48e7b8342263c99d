/*
 * Contract of the withdrawal flow. The presenter takes plain strings such as an order number, an
 * amount, a payment password and an eventName. The model takes request maps and returns
 * Observables, and the view receives the results. Unlike the other model methods, getBankList
 * takes a HashMap of strings and returns a WalletBankBean instead of a BaseResponse. Payment
 * outcomes reach the view through separate callbacks for a result, a wrong password, other errors
 * and a missing password.
 */
package com.telrilor.wallet.setting.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.wallet.bank_card.bean.WalletBankBean;
import com.telrilor.wallet.bank_card.bean.WalletBankCardListBean;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.home.bean.QueryBalanceBean;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.record.bean.PayRecordBean;
import com.telrilor.wallet.setting.bean.WalletCreatePayCode;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface WalletWithdraw {

    abstract class WalletWithdrawP extends BasePresenter<WalletWithdrawM,WalletWithdrawV>{
        public abstract void queryBalance();
        public abstract void createPayCode(String orderNo,String tradeType);
        public abstract void getBankList(String eventName);
        public abstract void createWithdrawOrder(String price,String eventName);
        public abstract void payConfirm(String orderNo,String payPwd,String eventName);
        public abstract void transDetailQuery(String orderNo);
        public abstract void getWalletText(String eventName);
    }

    interface WalletWithdrawV extends BaseView {
        /**
         * queryBalance and createPayCode receive the whole BaseResponse, so checking its code is
         * left to the view.
         */
        void queryBalance(BaseResponse<QueryBalanceBean> response);
        void createPayCode(BaseResponse<WalletCreatePayCode> response);
        void getBankList(WalletBankBean<List<WalletBankCardListBean>> walletBankBean);
        /**
         * Gets the parsed order result together with the order number as a separate string.
         */
        void createWithdrawOrder(ConfirmOrderResult confirmOrderResult,String orderNo);
        /**
         * Gets both the parsed result and a separate originResult string.
         */
        void showPayResult(PayConfirmResult payConfirmResult,String originResult);//展示支付结果
        void showPayResultPasswordError(String errorMessage);//密码错误
        void showPayResultOtherError(String errorMessage);//其他错误信息
        void showNoSetPwd();//未设置密码
        void showRiskTips(List<WalletTextBean> beans);//提现风险提示
        /**
         * Takes an order number, a type and an eventName.
         */
        void onQueryTrans(String orderNo, String type,String eventName);//查询单据
    }

    interface WalletWithdrawM extends BaseModel {
        Observable<BaseResponse<QueryBalanceBean>> queryBalance();
        Observable<BaseResponse<WalletCreatePayCode>> createPayCode(Map<String, Object> map);
        Observable<WalletBankBean<List<WalletBankCardListBean>>> getBankList(HashMap<String, String> map);
        Observable<BaseResponse<ConfirmOrderResult>> createWithdrawOrder(Map<String, Object> map);
        Observable<BaseResponse<PayConfirmResult>> payConfirm(Map<String, Object> map);
        Observable<BaseResponse<PayRecordBean.RecordDetail>> transDetailQuery(Map<String, Object> map);
        Observable<BaseResponse<List<WalletTextBean>>> getWalletText(Map<String, Object> map);
    }
}
