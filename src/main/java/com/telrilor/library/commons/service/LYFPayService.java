/*
 * Defines the ARouter-provided wallet contract. It covers checking whether the wallet is open,
 * immediate and delayed transfers, order payment and red packets, and every operation is started
 * from an Activity.
 */
package com.telrilor.library.commons.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.telrilor.library.commons.bean.wallet.OnWalletUserInfoDialogCallBack;
import com.telrilor.library.commons.bean.wallet.WalletCallBack;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;

public interface LYFPayService extends IProvider {

    /**
     * The status comes back through a WalletCallBack typed to WalletUserInfoBean. A separate
     * dialog callback is passed alongside it for the user-info dialog.
     */
    void getWalletOpenStatus(Activity activity, boolean forced, boolean refreshAuthInfo, WalletCallBack<WalletUserInfoBean> callBack,OnWalletUserInfoDialogCallBack onWalletUserInfoDialogCallBack);

    /**
     * Money and identifiers are passed as Strings, so callers must format amounts before the call,
     * while gotoWhere is an int selector.
     */
    void transfer(Activity activity, String transferOrderId, String payeePhone, String money, String payUseYue, int gotoWhere);

    void delayTransfer(Activity activity, String transferOrderId, String paymentPhone, String money, int gotoWhere);

    void orderPay(Activity activity, String orderId, String userId, String groupUserId, String amount, String payType, int cashierType);

    void sendRedPacket(Activity activity, String orderSn, String policyNo, String amount, String groupId, String type, int walletType);
}
