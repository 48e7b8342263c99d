/*
 * MVP contract for wallet payments, grouping the model (WalletPayM), view (WalletPayV) and
 * presenter (WalletPayP). The presenter takes UI requests, builds parameter maps, calls the
 * model's Observable-returning methods and reports outcomes through the view callbacks. Orders are
 * created first through createPayOrder, createTransferOrder, createTransferImOrder or
 * createRedPacketOrder. Confirmation (payConfirm, redPacketAffirm) and status lookup
 * (transDetailQuery) then take an orderNo rather than the order itself.
 */
package com.telrilor.wallet.pay.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.wallet.bank_card.bean.WalletPayTypeBean;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.pay.bean.SendPacketResult;
import com.telrilor.wallet.record.bean.PayRecordBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface WalletPay {


    interface WalletPayM extends BaseModel {

        /**
         * Takes a String-valued HashMap, unlike the Object-valued maps the order and confirm calls
         * take.
         */
        Observable<BaseResponse<List<WalletPayTypeBean>>> getPayType(HashMap<String, String> params);

        Observable<BaseResponse<ConfirmOrderResult>> createPayOrder(Map<String, Object> params);

        Observable<BaseResponse<ConfirmOrderResult>> createTransferOrder(Map<String, Object> params);

        Observable<BaseResponse<ConfirmOrderResult>> createTransferImOrder(Map<String, Object> params);

        Observable<BaseResponse<PayConfirmResult>> payConfirm(Map<String, Object> params);

        Observable<BaseResponse<PayConfirmResult>> redPacketAffirm(Map<String, Object> params);

        Observable<BaseResponse<PayRecordBean.RecordDetail>> transDetailQuery(Map<String, Object> params);
        /**
         * 发红包
         */

        Observable<BaseResponse<SendPacketResult>> createRedPacketOrder(Map<String, Object> params);

        /**
         * Also String-valued, and the payload is a bare String rather than a bean.
         */
        Observable<BaseResponse<String>> redPacketNotify(Map<String,String> params);
    }


    interface WalletPayV extends BaseView {

        /**
         * Receives the pay type list from getBalanceWithBankList together with an extra info
         * string.
         */
        void showBalanceAndBankList(List<WalletPayTypeBean> list, String info);

        void showPayResult(PayConfirmResult result, String orderNo);

        /**
         * Password failures get their own callback carrying the amount, separate from the general
         * error path below.
         */
        void showPayResultPasswordError(String amount);
        void showPayResultOtherError(boolean bSubmitSucc, String msg);
        void createRedPacketOrderComplete(SendPacketResult result, String remark);
        void createTranOrderComplete(ConfirmOrderResult result, String remark);
        void showNoSetPassWord();
        void onRedPacketResult(String payType, String remark, String orderNo);

        void onQueryTrans(String payType, String remark, String orderNo);
    }


    /**
     * Typed on WalletPayM and WalletPayV so BasePresenter can hold both the model and the view it
     * drives.
     */
    abstract class WalletPayP extends BasePresenter<WalletPayM, WalletPayV> {

        //获取余额列表（银行卡，余额）
        public abstract void getBalanceWithBankList(String userCd, boolean needFilterCard, String cashType);

        /**
         * 付款接口
         */
        public abstract void createPayOrder(String fcp, String amt, String loginPswd, String payType, String remark, String scsdLow, String scsdHigh);

        //确认付款
        public abstract void payConfirm(String loginPswd, String phoneValidCode, String orderNo);

        //红包确认付款
        public abstract void redPacketAffirm(String loginPswd, String orderNo);
        /**
         * Takes only the order number; the model's redPacketNotify expects a String-valued map
         * built from it.
         */
        public abstract void redPacketNotify(String orderNo);

        /**
         * 转账接口-好友转账
         */
        public abstract void createTransferOrder(String tranAmt, String frdMobile, String remark, String payType, String loginPswd);


        /**
         * 转账接口-im转账
         */
        public abstract void createTransferImOrder(String tranAmt, String imUserId, String remark, String payType, String loginPswd);

        /**
         * 发红包订单
         */
        public abstract void createRedPacketOrder(HashMap<String, Object> params);

        /**
         * 交易状态查询
         */
        public abstract void transDetailQuery(String orderNo);
    }
}
