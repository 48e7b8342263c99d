/*
 * Handles the wallet's pay, red-packet and transfer requests, plus a check of whether the user has
 * a wallet. Each pay, red-packet or transfer request packs its string arguments into a Bundle and
 * starts a routed confirmation screen for a result, using the caller's request code. The wallet
 * status query fetches user info through the wallet API and reports success or failure to a
 * WalletCallBack. It can then show a blocking dialog that guides the user to real-name
 * verification, opening the wallet or setting a pay password. The rx field is shared across calls:
 * each query clears the previous manager first, and a lifecycle observer clears it when the
 * AppCompatActivity that made the latest query is destroyed.
 */
package com.telrilor.wallet.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.wallet.OnWalletUserInfoDialogCallBack;
import com.telrilor.library.commons.bean.wallet.WalletCallBack;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.LYFPayService;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.wallet.http.WalletApiService;

import java.lang.ref.WeakReference;

public class WalletServiceImpl implements LYFPayService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void orderPay(Activity activity, String orderNo, String money, String goodsName, String goodsDesc, String notifyUrl, int requestCode) {
        // Every argument goes in as a string extra under a fixed key, and requestCode is passed
        // through so the caller can match the returned result to this payment.
        Bundle bundle = new Bundle();
        bundle.putString("Key_Pay_Money", money);
        bundle.putString("Key_Pay_OrderNo", orderNo);
        bundle.putString("Key_Pay_goodsName", goodsName);
        bundle.putString("Key_Pay_goodsDesc", goodsDesc);
        bundle.putString("Key_Pay_notifyUrl", notifyUrl);
        // The confirmation-payment route is the only one given the order number and notify URL.
        JumpUtils.startActivityForResult(activity, requestCode, "lyf://confirmationpayment", bundle);
    }

    @Override
    public void sendRedPacket(Activity activity, String money, String count, String remark, String redPacketType, String scopeType, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("Key_Pay_Money", money);
        bundle.putString("Key_Pay_Count", count);
        bundle.putString("Key_Pay_Remark", remark);
        bundle.putString("Key_Pay_RedPacketType", redPacketType);
        bundle.putString("Key_Pay_scopeType", scopeType);
        // Count, red-packet type and scope type are passed as strings, not parsed or checked here.
        JumpUtils.startActivityForResult(activity, requestCode, "lyf://confirmredpacket", bundle);
    }

    @Override
    public void transfer(Activity activity, String money, String mobile, String remark, String realName, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("Key_Pay_Money", money);
        bundle.putString("Key_Pay_Mobile", mobile);
        bundle.putString("Key_Pay_Remark", remark);
        bundle.putString("Key_Pay_RealName", realName);
        // The recipient is identified by mobile and real name here, unlike delayTransfer, which
        // uses a user id.
        JumpUtils.startActivityForResult(activity, requestCode, "lyf://confirmtransfer", bundle);
    }

    @Override
    public void delayTransfer(Activity activity, String money, String userId, String remark, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("Key_Pay_Money", money);
        bundle.putString("Key_Pay_UserId", userId);
        bundle.putString("Key_Pay_Remark", remark);
        // A different route from transfer is used, keyed by user id instead of mobile.
        JumpUtils.startActivityForResult(activity, requestCode, "lyf://confirmtransferfromim", bundle);
    }

    /**
     * Holds the manager of the latest status query; it is replaced by each query and nulled by
     * MyObserver on destroy, so it is shared state across calls.
     */
    RxManager rx;

    private Object rxToken;

    /**
     * 判断是否开通钱包
     */
    @Override
    public void getWalletOpenStatus(Activity activity,
                                    boolean showNoOpenDialog,
                                    boolean showNoSetPwdDialog,
                                    WalletCallBack<WalletUserInfoBean> walletCallBack,
                                    OnWalletUserInfoDialogCallBack onWalletUserInfoDialogCallBack) {
        //使用弱引用防止内泄露
        WeakReference activityWeakReference = new WeakReference<Activity>(activity);
        // An observer is added on every call, so repeated queries from one activity register
        // several observers; only the one holding the latest token clears rx, the rest are no-ops. A
        // plain Activity gets no observer, so its rx is only cleared by the next query.
        rxToken = new Object();
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getLifecycle().addObserver(new MyObserver());
        }
        // The previous manager's observers are cleared before a new one is taken, so an earlier
        // query is dropped before the new request is added.
        if (rx != null) {
            rx.clear();
        }
        rx = RxManager.getInstance();
        rx.addObserver(OpenV2RetrofitManager.getApiService(WalletApiService.class).getWalletUserInfo(), new RxObservableListener<BaseResponse<WalletUserInfoBean>>(null) {
            @Override
            public void onNext(BaseResponse<WalletUserInfoBean> t) {
                super.onNext(t);
                try {
                    // Success needs a non-null response, non-null data and code "0"; the callback
                    // gets true with the bean before any dialog is considered.
                    if (t != null && t.getData() != null && "0".equals(t.getCode())) {
                        WalletUserInfoBean walletOpenBean = t.getData();
                        if (walletCallBack != null) {
                            walletCallBack.callBack(true, walletOpenBean, null);
                        }
                        // Each flag gates only its own condition: with showNoOpenDialog true and
                        // the wallet not opened, a dialog shows; with showNoSetPwdDialog false, an
                        // unset pay password alone shows nothing.
                        if ((showNoOpenDialog && !walletOpenBean.isOpened()) || (showNoSetPwdDialog && !walletOpenBean.isSetPayPwd())) {
                            // The weak reference may be cleared by now; a null activity makes
                            // showWalletDialog return without showing anything.
                            showWalletDialog((Activity) activityWeakReference.get(), walletOpenBean, onWalletUserInfoDialogCallBack);
                        }
                    } else if (t != null) {
                        if (walletCallBack != null) {
                            // A response that is not a success still reports its message text from
                            // getAllMessage.
                            walletCallBack.callBack(false, null, t.getAllMessage());
                        }
                    } else {
                        if (walletCallBack != null) {
                            // A null response reports failure with neither data nor message.
                            walletCallBack.callBack(false, null, null);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the callbacks or dialog code are caught here and only
                    // printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                if (walletCallBack != null) {
                    // Network errors report failure with no message, the same as a null response.
                    walletCallBack.callBack(false, null, null);
                }
            }
        });
    }

    /**
     * 显示弹窗
     *
     * @param context
     * @param walletOpenBean
     */
    private void showWalletDialog(Activity context, WalletUserInfoBean walletOpenBean,
                                 OnWalletUserInfoDialogCallBack onWalletUserInfoDialogCallBack) {
        // Guards against the activity having been collected through the weak reference.
        if (context == null) {
            return;
        }
        CommonDialog customDialog = new CommonDialog(context);
        customDialog.setNegtive("取消");
        // The checks run in priority order: real name, then opened, then pay password. Only the
        // first unmet one sets the title, message and positive text.
        if (!walletOpenBean.isInRealName()) {
            customDialog.setTitle("温馨提示");
            customDialog.setMessage("您还未实名认证");
            customDialog.setPositive("去认证");
        } else if (!walletOpenBean.isOpened()) {
            customDialog.setTitle("温馨提示");
            customDialog.setMessage("您还未开通钱包");
            customDialog.setPositive("去开通");
        } else if (!walletOpenBean.isSetPayPwd()) {
            customDialog.setTitle("温馨提示");
            customDialog.setMessage("您还未设置支付密码");
            customDialog.setPositive("去设置");
        }
        //设置点击其他地方不消失
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // An unverified or unopened wallet goes to verification with request code 10001;
                // otherwise, when isSetPayPwd is false, it goes to pay password setting with
                // 10003. confirm runs in every case before dismissal.
                if (!walletOpenBean.isInRealName() || !walletOpenBean.isOpened()) {
                    JumpUtils.startActivityForResult(context, 10001, "lyf://verfiwallet", null);
                } else if (!walletOpenBean.isSetPayPwd()) {
                    JumpUtils.startActivityForResult(context, 10003, "lyf://paypasswordsetting", null);
                }
                if (onWalletUserInfoDialogCallBack != null) {
                    onWalletUserInfoDialogCallBack.confirm();
                }
                customDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                // The dialog is dismissed before cancel is reported, the reverse of the positive
                // path's order.
                customDialog.dismiss();
                if (onWalletUserInfoDialogCallBack != null) {
                    onWalletUserInfoDialogCallBack.cancel();
                }
            }
        });
        customDialog.show();
        // onShow is called after show so the caller receives a dialog that is already displayed.
        if (onWalletUserInfoDialogCallBack != null) {
            onWalletUserInfoDialogCallBack.onShow(customDialog);
        }
    }

    /**
     * A non-static inner class, so it can reach and null the enclosing service's rx field.
     */
    public class MyObserver implements LifecycleObserver {
        private final Object token = rxToken;

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void disconnectListener() {
            // Activity执行onDestroy时会执行此方法
            if (rx != null && token == rxToken) {
                rx.clear();
                rx = null;
            }
        }
    }
}
