/*
 * Drives payment through the Alipay SDK. pay hands the request string supplied by the server to
 * PayTask on a new thread, then passes the raw result as a message to mHandler. mHandler parses
 * it, shows a toast and posts a Result on EventBus for screens waiting on the outcome. The other
 * methods build pieces of an order string on the client: order fields, a trade number, an RSA
 * signature through SignUtils and the sign-type pair.
 */
package com.telrilor.app.utils.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.telrilor.app.entity.php.AlipayInfoBean;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Alipay {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    public static final String RSA_PUBLIC = "";

    /**
     * Cast to Activity each time a PayTask is built, so a context that is not an Activity fails
     * with ClassCastException in pay or getSDKVersion.
     */
    private Context context;

    public Alipay(Context context) {
        this.context = context;
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void pay(final AlipayInfoBean bean) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(bean.data.requestParams, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The handler is bound to the thread that built this Alipay, so parsing, toasts
                // and EventBus posts happen there rather than on the worker.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 获取SDK版本号
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask((Activity) context);
        payTask.getVersion();
    }

    /**
     * create the order info. 创建订单信息
     */
    public String getOrderInfo(final AlipayInfoBean bean) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + bean.data.partnerId + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + bean.data.partnerId + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + bean.data.externalPayBillID + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + bean.data.product_name + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + bean.data.product_desc + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + bean.data.amount + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + bean.data.returnUrl
                + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.activity_pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        return orderInfo;
    }

    /**
     * get the out_trade_no for an order. 生成商户订单号
     */
    public String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        // Ten digits run from month to second, then a random int is appended. For 0315142530 and
        // 123456789 the key is 0315142530123456789, cut to 031514253012345. A negative int puts
        // its minus sign at position 11.
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content, String privateKey) {
        return SignUtils.sign(content, privateKey);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }


    /**
     * Handler
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Result result = new Result((String) msg.obj);
                    String resultStatus = result.resultStatus;
                    // Result parses the raw SDK string; only status 9000 posts a Result with
                    // success true.
                    if (TextUtils.equals(resultStatus, "9000")) {// resultStatus 为“9000”代表支付成功
                        result.success=true;
                        EventBus.getDefault().post(result);
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Status 8000 shows a toast but posts no event, so subscribers hear
                        // nothing while the payment is still being confirmed.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // resultStatus 为“8000”代表支付结果确认中
                            Toast.makeText(context, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            result.success=false;
                            EventBus.getDefault().post(result);
                            Toast.makeText(context, result.memo,
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(context, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

}
