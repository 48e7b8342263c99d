/*
 * Presenter for the wallet payment screens. Each method builds a parameter map, gives the model's
 * request and a view-bound RxObservableListener to the RxManager, and turns the response into view
 * callbacks. Code "0" passes the response data on. Some other codes open password-related dialogs,
 * and any remaining failure passes the server message. A null response or a network error passes
 * nulls. Passwords are encrypted with Des3Tool before they go into a map, and the pay-type list is
 * adjusted in doOnNext before the listener sees it.
 */
package com.telrilor.wallet.pay.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.Des3Tool;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.bank_card.bean.WalletPayTypeBean;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.pay.bean.SendPacketResult;
import com.telrilor.wallet.record.bean.PayRecordBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mModel and mView are not declared here, so they come from the WalletPay.WalletPayP parent, which
 * this class implements through its overrides.
 */
public class WalletPayP extends WalletPay.WalletPayP {

    /**
     * Loads the pay types for a scene and amount, preselects one, and, when hasAdd is true,
     * appends an extra entry whose pay type is "03".
     */
    @Override
    public void getBalanceWithBankList(String scene, boolean hasAdd, String amt) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tranType", scene);
        map.put("tranAmt", amt);

        // doOnNext runs before the listener's onNext and changes the same response object, so the
        // view receives the adjusted list, not the raw server data.
        getRxManager().addObserver(mModel.getPayType(map)
                .doOnNext(new Consumer<BaseResponse<List<WalletPayTypeBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<WalletPayTypeBean>> it) throws Exception {
                        // Only successful responses are adjusted; a failed response reaches onNext
                        // unchanged.
                        if (null != it && "0".equals(it.getCode())) {
                            List<WalletPayTypeBean> list = it.getData();
                            // Null data is replaced by an empty list so the "03" entry can still
                            // be appended; with null data and hasAdd true the view gets a list of
                            // one bean.
                            if (null == list) {
                                list = new ArrayList<>();
                            }
                            // preselect the first selectable pay type
                            for (WalletPayTypeBean bean : list) {
                                // Only the first bean whose isCanCheck is true gets checked, and
                                // the others keep their received state; for flags [false, true,
                                // true] the second bean is checked.
                                if (bean.isCanCheck()) {
                                    bean.setChecked(true);
                                    break;
                                }
                            }
                            // The extra bean is appended after the loop, so the loop never
                            // preselects it.
                            if (hasAdd) {
                                WalletPayTypeBean addBean = new WalletPayTypeBean();
                                addBean.setPayType("03");
                                list.add(addBean);
                            }
                            // The write-back is needed because the list may be a new one created
                            // above.
                            it.setData(list);
                        }
                    }
                }), new RxObservableListener<BaseResponse<List<WalletPayTypeBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<WalletPayTypeBean>> result) {
                super.onNext(result);
                // A null response is reported the same way as a network error: no list and no
                // message.
                if (null == result) {
                    mView.showBalanceAndBankList(null, null);
                    return;
                }
                if ("0".equals(result.getCode())) {
                    mView.showBalanceAndBankList(result.getData(), null);
                } else {
                    // A non-"0" code gives no list but a server message, so the view can tell this
                    // case from the null or network case.
                    mView.showBalanceAndBankList(null, result.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showBalanceAndBankList(null, null);
            }
        });
    }

    /**
     * Maps the arguments to the server's field names; note that sceneType is sent as goodsName and
     * aesOrderId as goodsDesc.
     */
    @Override
    public void createPayOrder(String orderCode, String payType, String payCardId, String totalAmt, String sceneType, String aesOrderId, String payResultUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderCode);//订单号
        map.put("payType", payType);//支付方式
        map.put("cardNo", payCardId);//交易卡号
        map.put("amount", totalAmt);//交易金额
        map.put("goodsName", sceneType);//商品名称
        map.put("goodsDesc", aesOrderId);//订单描述
        map.put("notifyUrl", payResultUrl);//通知地址
        // Codes are checked in order: "0" gives the order, E010 the no-password prompt, E011 a
        // password error, E012 another error with flag true. Any other code gives a null order
        // plus the message.
        getRxManager().addObserver(mModel.createPayOrder(map), new RxObservableListener<BaseResponse<ConfirmOrderResult>>(mView) {
            @Override
            public void onNext(BaseResponse<ConfirmOrderResult> result) {
                super.onNext(result);
                if (null != result && "0".equals(result.getCode())) {
                    mView.createTranOrderComplete(result.getData(), null);
                } else if (null != result && "E010".equals(result.code)) {
                    mView.showNoSetPassWord();
                } else if (null != result && "E011".equals(result.code)) {
                    mView.showPayResultPasswordError(result.getAllMessage());
                } else if (null != result && "E012".equals(result.code)) {
                    mView.showPayResultOtherError(true, result.getAllMessage());
                } else if (null != result) {
                    mView.createTranOrderComplete(null, result.getAllMessage());
                } else {
                    // A null response ends with both arguments null, as on a network error.
                    mView.createTranOrderComplete(null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.createTranOrderComplete(null, null);
            }
        });
    }

    /**
     * Same flow as createPayOrder, but the recipient is identified by mobile number and the
     * model's transfer endpoint is used.
     */
    @Override
    public void createTransferOrder(String userPhone, String payType, String cardNo, String totalAmt, String remark) {
        Map<String, Object> map = new HashMap<>();
        map.put("transferMobile", userPhone);//通过手机号标记会员
        map.put("payType", payType);//支付方式
        map.put("cardNo", cardNo);//支付银行卡号
        map.put("amount", totalAmt);//转账金额
        map.put("remark", remark);//转账的备注
        getRxManager().addObserver(mModel.createTransferOrder(map), new RxObservableListener<BaseResponse<ConfirmOrderResult>>(mView) {
            @Override
            public void onNext(BaseResponse<ConfirmOrderResult> result) {
                super.onNext(result);
                if (null != result && "0".equals(result.getCode())) {
                    mView.createTranOrderComplete(result.getData(), null);
                } else if (null != result && "E010".equals(result.code)) {
                    mView.showNoSetPassWord();
                } else if (null != result && "E011".equals(result.code)) {
                    mView.showPayResultPasswordError(result.getAllMessage());
                } else if (null != result && "E012".equals(result.code)) {
                    mView.showPayResultOtherError(true, result.getAllMessage());
                } else if (null != result) {
                    // Unlike createPayOrder, a generic failure here both toasts the message and
                    // passes it to createTranOrderComplete.
                    ToastLibUtils.show(result.getAllMessage());
                    mView.createTranOrderComplete(null, result.getAllMessage());
                } else {
                    mView.createTranOrderComplete(null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.createTranOrderComplete(null, null);
            }
        });
    }

    /**
     * Same as createTransferOrder, including the toast on generic failure, but the recipient is
     * identified by user id under "transferToUserId".
     */
    @Override
    public void createTransferImOrder(String userId, String payType, String cardNo, String totalAmt, String remark) {
        Map<String, Object> map = new HashMap<>();
        map.put("transferToUserId", userId);//通过用户id标记会员
        map.put("payType", payType);//支付方式
        map.put("cardNo", cardNo);//支付银行卡号
        map.put("amount", totalAmt);//转账金额
        map.put("remark", remark);//转账的备注
        getRxManager().addObserver(mModel.createTransferImOrder(map), new RxObservableListener<BaseResponse<ConfirmOrderResult>>(mView) {
            @Override
            public void onNext(BaseResponse<ConfirmOrderResult> result) {
                super.onNext(result);
                if (null != result && "0".equals(result.getCode())) {
                    mView.createTranOrderComplete(result.getData(), null);
                } else if (null != result && "E010".equals(result.code)) {
                    mView.showNoSetPassWord();
                } else if (null != result && "E011".equals(result.code)) {
                    mView.showPayResultPasswordError(result.getAllMessage());
                } else if (null != result && "E012".equals(result.code)) {
                    mView.showPayResultOtherError(true, result.getAllMessage());
                } else if (null != result) {
                    ToastLibUtils.show(result.getAllMessage());
                    mView.createTranOrderComplete(null, result.getAllMessage());
                } else {
                    mView.createTranOrderComplete(null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.createTranOrderComplete(null, null);
            }
        });
    }

    /**
     * Confirms an order with the payment password; payType is sent under the key "tranType". This
     * step uses the codes 303, 301 and 302 where order creation uses E010, E011 and E012.
     */
    @Override
    public void payConfirm(String orderNo, String payType, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("tranType", payType);
        // Only the Des3Tool-encrypted form of the password is placed in the request map.
        String result = Des3Tool.desEncrypt(password);
        map.put("payPwd", result);
        getRxManager().addObserver(mModel.payConfirm(map), new RxObservableListener<BaseResponse<PayConfirmResult>>(mView) {
            @Override
            public void onNext(BaseResponse<PayConfirmResult> result) {
                if (null != result && "0".equals(result.getCode())) {
                    mView.showPayResult(result.getData(), null);
                } else if (null != result && "303".equals(result.code)) {
                    mView.showNoSetPassWord();
                } else if (null != result && "301".equals(result.code)) {
                    mView.showPayResultPasswordError(result.getAllMessage());
                } else if (null != result && "302".equals(result.code)) {
                    mView.showPayResultOtherError(true, result.getAllMessage());
                } else if (null != result) {
                    // A generic failure goes to showPayResultOtherError with flag false, which the
                    // view can tell from code 302, which passes true.
                    mView.showPayResultOtherError(false, result.getAllMessage());
                } else {
                    mView.showPayResult(null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // A network error and a null response both end in showPayResult(null, null).
                mView.showPayResult(null, null);
            }
        });
    }

    /**
     * Handles codes the same way as payConfirm, but sends the order id as "redPacketId" and the
     * encrypted password under "passWord".
     */
    @Override
    public void redPacketAffirm(String orderNo, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("redPacketId", orderNo);
        String result = Des3Tool.desEncrypt(password);
        map.put("passWord", result);
        getRxManager().addObserver(mModel.redPacketAffirm(map), new RxObservableListener<BaseResponse<PayConfirmResult>>(mView) {
            @Override
            public void onNext(BaseResponse<PayConfirmResult> result) {
                if (null != result && "0".equals(result.getCode())) {
                    mView.showPayResult(result.getData(), null);
                } else if (null != result && "303".equals(result.code)) {
                    mView.showNoSetPassWord();
                } else if (null != result && "301".equals(result.code)) {
                    mView.showPayResultPasswordError(result.getAllMessage());
                } else if (null != result && "302".equals(result.code)) {
                    mView.showPayResultOtherError(true, result.getAllMessage());
                } else if (null != result) {
                    mView.showPayResultOtherError(false, result.getAllMessage());
                } else {
                    mView.showPayResult(null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showPayResult(null, null);
            }
        });
    }

    /**
     * Looks up one transaction and passes only its tranSts status to the view. orderCode goes back
     * with every callback so the view can match each answer to its query.
     */
    @Override
    public void transDetailQuery(String orderCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        getRxManager().addObserver(mModel.transDetailQuery(map), new RxObservableListener<BaseResponse<PayRecordBean.RecordDetail>>(mView) {
            @Override
            public void onNext(BaseResponse<PayRecordBean.RecordDetail> result) {
                super.onNext(result);
                if (null != result && "0".equals(result.getCode())) {
                    String tranSts = result.getData().getTranSts();
                    mView.onQueryTrans(orderCode, tranSts, null);
                } else if (null != result) {
                    // A failure code gives a null status with the server message; a null response
                    // and a network error give both null.
                    mView.onQueryTrans(orderCode, null, result.getAllMessage());
                } else {
                    mView.onQueryTrans(orderCode, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.onQueryTrans(orderCode, null, null);
            }
        });
    }

    /**
     * Reports a red packet's status string to the view: the server's data on success, "03" for a
     * null response, and "04" for a failure code or a network error.
     */
    @Override
    public void redPacketNotify(String orderCode) {
        Map<String, String> map = new HashMap<>();
        map.put("redPacketId", orderCode);
        getRxManager().addObserver(mModel.redPacketNotify(map), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> result) {
                super.onNext(result);
                if (null == result) {
                    mView.onRedPacketResult(orderCode, "03", null);
                    return;
                }
                // Success needs both code "0" and non-null data; a "0" with null data falls
                // through to "04" together with the server message.
                if ("0".equals(result.getCode()) && null != result.getData()) {
                    mView.onRedPacketResult(orderCode, result.getData(), null);
                } else {
                    mView.onRedPacketResult(orderCode, "04", result.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // A network error reports "04" with no message, while a null response reports
                // "03".
                mView.onRedPacketResult(orderCode, "04", null);
            }
        });
    }

    /**
     * Sends the caller's params map unchanged. Codes map as in the other order-creation methods:
     * E010, E011 and E012 go to the password-related callbacks. Results go to
     * createRedPacketOrderComplete instead of createTranOrderComplete.
     */
    @Override
    public void createRedPacketOrder(HashMap<String, Object> params) {
        getRxManager().addObserver(mModel.createRedPacketOrder(params), new RxObservableListener<BaseResponse<SendPacketResult>>(mView) {
            @Override
            public void onNext(BaseResponse<SendPacketResult> result) {
                if (null != result && "0".equals(result.getCode())) {
                    mView.createRedPacketOrderComplete(result.getData(), null);
                } else if (null != result && "E010".equals(result.code)) {
                    mView.showNoSetPassWord();
                } else if (null != result && "E011".equals(result.code)) {
                    mView.showPayResultPasswordError(result.getAllMessage());
                } else if (null != result && "E012".equals(result.code)) {
                    mView.showPayResultOtherError(true, result.getAllMessage());
                } else if (null != result) {
                    // As in the transfer methods, a generic failure toasts the message and also
                    // passes it to the view.
                    ToastLibUtils.show(result.getAllMessage());
                    mView.createRedPacketOrderComplete(null, result.getAllMessage());
                } else {
                    mView.createRedPacketOrderComplete(null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // A network error reports no result and no message, the same as a null response.
                mView.createRedPacketOrderComplete(null, null);
            }
        });
    }
}
