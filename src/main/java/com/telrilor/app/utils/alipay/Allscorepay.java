/*
 * Pays an order through the AllScore SDK. pay copies the server's fields into a new OrderInfo and
 * starts a thread that hands it and mHandler to AllScorePayTask. The SDK reports back by sending a
 * message whose obj is a result string: "-1" is shown as a success toast, and any other string is
 * shown as it is.
 */
package com.telrilor.app.utils.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.seldaro.paylib.OrderInfo;
import com.seldaro.paylib.ui.AllScorePayTask;
import com.telrilor.app.entity.php.AllscorepayInfoBean;
import com.telrilor.app.utils.UIUtils;

public class Allscorepay {

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * constructs Allscorepay. msg.obj is cast to String and compared, so it must be a non-null
     * String.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            if (result.equals("-1")) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToastSafe("支付成功");
                    }
                });

            } else {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }
    };

    private Activity context;

    public Allscorepay(Context context) {
        // The cast means only an Activity may be passed; it supplies runOnUiThread and the task's
        // context.
        this.context = (Activity) context;
    }

    private OrderInfo mOrderInfo;
    /**
     * 调用全付通SDK支付
     */
    public void pay(final AllscorepayInfoBean bean) {
        // mOrderInfo keeps the latest order on the instance, and each call replaces it.
        final OrderInfo orderInfo = mOrderInfo = new OrderInfo();

        //商户在全付通平台的代码
        mOrderInfo.setMerchantId(bean.data.merchantID);
        //商户网站唯一订单号
        mOrderInfo.setOutOrderId(bean.data.orderID);
        //订单金额
        mOrderInfo.setOrderAmt(bean.data.Amt);
        //异步回调地址
        mOrderInfo.setCallbackUrl(bean.data.callBackUrl);
        //商户平台用户的唯一标识
        mOrderInfo.setOutAcctId(bean.data.outAcctID);
        //订单的名称
        mOrderInfo.setSubject(bean.data.subject);
        mOrderInfo.setSysId(bean.data.sysId);
        mOrderInfo.setGoodsUrl(bean.data.goodsUrl);
        // The worker reads the local orderInfo, so it pays the order built in this call.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AllScorePayTask 对象
                AllScorePayTask allScorePay = new AllScorePayTask(context);
                // 调用支付接口，结果通过mHandler返回
                allScorePay.pay(orderInfo, mHandler);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
}
