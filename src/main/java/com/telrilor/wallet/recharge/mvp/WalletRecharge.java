/*
 * Contract for the recharge screen's model, view and presenter, grouped in one interface so the
 * three stay in step. The view asks the presenter to create an order, load pay types, query a
 * transaction or confirm a payment. The presenter calls the matching model method, which returns
 * an Observable of a BaseResponse, and reports the outcome through one of the view callbacks
 * rather than through a return value.
 */
package com.telrilor.wallet.recharge.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.wallet.bank_card.bean.WalletPayTypeBean;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.record.bean.PayRecordBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface WalletRecharge {
    /**
     * Callbacks are the only path results take back to the screen. In the shown presenter,
     * failures arrive as a null order, a null list or a null pay result, or as a null status in
     * onQueryTrans, so every implementation must handle null.
     */
    interface WalletRechargeV extends BaseView {
        /**
         * 创建充值订单后的结果
         */
        void createRechargeOrder(ConfirmOrderResult mConfirmOrderResult);

        /**
         * 查询交易详情后的结果
         * @param tranSts 交易状态，查询失败时为空
         */
        void onQueryTrans(String orderCode, String tranSts);

        /**
         * 获取余额、银行卡列表之后会显示
         */
        void showBalanceAndBankList(List<WalletPayTypeBean> balanceAndBankList);

        /**
         * 显示设置密码
         */
        void showNoSetPwd();

        /**
         * 显示支付密码错误
         */
        void showPayResultPasswordError(String msg);

        /**
         * 显示支付结果确认错误
         */
        void showPayResultOtherError(boolean resetCount, String msg);

        /**
         * 显示支付结果
         */
        void showPayResult(PayConfirmResult payConfirmResult, String msg);
    }

    /**
     * Each method returns the request as an Observable and leaves subscribing to the presenter.
     */
    interface WalletRechargeM extends BaseModel {
        /**
         * 创建充值订单
         */
        Observable<BaseResponse<ConfirmOrderResult>> createRechargeOrder(Map<String, Object> params);

        /**
         * 获取当前支持的支付方式
         *
         * @param params 交易类型
         */
        Observable<BaseResponse<List<WalletPayTypeBean>>> getPayType(HashMap<String, String> params);

        /**
         * 查询交易记录详情(获取交易状态)
         */
        Observable<BaseResponse<PayRecordBean.RecordDetail>> transDetailQuery(Map<String, Object> params);

        /**
         * 密码输完后，确认订单
         */
        Observable<BaseResponse<PayConfirmResult>> payConfirm(Map<String, Object> params);
    }

    /**
     * Every method returns void: it starts a request, and the answer arrives later through the
     * WalletRechargeV callbacks.
     */
    abstract class WalletRechargeP extends BasePresenter<WalletRechargeM, WalletRechargeV> {

        /**
         * 创建充值订单
         */
        abstract public void createRechargeOrder(final String cardNo, String amount);

        /**
         * 获取余额和充值卡支付列表，当{@param addBalanceWay}为true时，List的最后一项为余额支付方式
         *
         * @param addBalanceWay 是否获得余额支付方式
         */
        abstract public void getBalanceWithBankList(String tranType,boolean addBalanceWay);

        /**
         * 查询交易详情,查询交易状态
         */
        abstract public void transDetailQuery(final String orderCode);

        /**
         * 密码输完后，确认订单
         */
        abstract public void payConfirm(String orderCode, String tranType, String sixNum);
    }

}
