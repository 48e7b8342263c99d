/*
 * Starts a recharge payment through one of several pay channels. pay builds a shared request map
 * holding the recharge method, amount and pay method, then picks a private routine by the type
 * string. Each routine shows a progress dialog and runs a LoadingPage. Its load sends the map to
 * the order-pay host through that channel's protocol and keeps the parsed bean in a field. Its
 * createLoadedView then reads that field to hand off to a payment SDK, open a URL in another app,
 * or pass card results to the caller's callback. Card payments go through cardPay so the callback,
 * and for ycardpay the card number and password, are in place before pay runs.
 */
package com.telrilor.app.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telrilor.app.activity.member.card.RechargeActivity;
import com.telrilor.app.api.MenasorPhp;
import com.telrilor.app.entity.php.AlipayInfoBean;
import com.telrilor.app.entity.php.AllscorepayInfoBean;
import com.telrilor.app.entity.php.CardPayInfoBean;
import com.telrilor.app.entity.php.CcbpayBean;
import com.telrilor.app.entity.php.ChinapaymobileInfoBean;
import com.telrilor.app.entity.php.WxpayInfoBean;
import com.telrilor.app.utils.alipay.Alipay;
import com.telrilor.app.utils.alipay.Allscorepay;
import com.telrilor.app.utils.protocol.AlipayProtocol;
import com.telrilor.app.utils.protocol.AllscorepayProtocol;
import com.telrilor.app.utils.protocol.CardPayInfoProtocol;
import com.telrilor.app.utils.protocol.CcbpayProtocol;
import com.telrilor.app.utils.protocol.ChinapaymobileProtocol;
import com.telrilor.app.utils.protocol.WxpayProtocol;
import com.telrilor.app.view.LoadingPage;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RechargePayUtils {

    /**
     * This holds the request parameters and is rebuilt on every pay call. The load routines read
     * this field when they run, not a copy taken at dispatch, and ycardPay adds its card fields to
     * it.
     */
    private Map<String, String> map;
    /**
     * This is one response bean per channel. Each is written only by its own routine's load and
     * read by that routine's createLoadedView after a non-null result.
     */
    private WxpayInfoBean wxpayInfoBean;
    private AlipayInfoBean alipayInfoBean;
    private CardPayInfoBean cardPayInfoBean;
    private ChinapaymobileInfoBean chinapaymobileInfoBean;
    private CcbpayBean ccbpayBean;
    private AllscorepayInfoBean allscorepayInfoBean;
    private RechargeActivity context;
    /**
     * This holds the instance most recently returned by getInstance.
     */
    private static RechargePayUtils payUtils;

    /**
     * Each call builds a new instance bound to the given activity and replaces the static
     * reference, so no earlier instance is reused.
     */
    public static RechargePayUtils getInstance(RechargeActivity context) {
        payUtils = new RechargePayUtils(context);
        return payUtils;
    }

    public RechargePayUtils(RechargeActivity context) {
        this.context = context;
        // The WeChat handle made here is the one sendPayReq uses. isWXAppInstalledAndSupported
        // creates its own separate handle.
        msgApi = WXAPIFactory.createWXAPI(context, null);
    }

    /**
     * An unrecognised type still builds the map but starts nothing. For example, pay("alipay",
     * "50") sends method=paycenter.recharge, amount=50 and paymethod=alipay, then runs alipay().
     */
    public void pay(String type, String toPayAmount) {
        map = new ConcurrentHashMap<>();
        map.put("method", "paycenter.recharge");
        // ConcurrentHashMap rejects null values, so a null amount throws NullPointerException
        // here.
        map.put("amount", toPayAmount);
        // A null type also throws here, before any channel is chosen.
        map.put("paymethod", type);
        if (type.equals("ycardpay")) {//莱易丰卡支付
            ycardPay();
        } else if (type.equals("ucardpay")) {//联动卡支付
            ucardPay();
        } else if (type.equals("alipay")) {//支付宝支付
            alipay();
        } else if (type.equals("chinapaymobile")) {//银联移动支付
            chinapaymobile();
        } else if (type.equals("ccbpay")) {//建设银行手机支付
            ccbpay();
        } else if (type.equals("wxpay")) {//微信支付
            // The WeChat request is built only when the client is installed and new enough.
            // Otherwise the user sees a toast and no order is requested.
            if (isWXAppInstalledAndSupported()) {
                wxpay();
            } else {
                UIUtils.showToastSafe("请安装微信客户端");
            }
        } else if (type.equals("allscorepay")) {
            allscorepay();
        }
    }

    /**
     * 卡支付结果回调
     */
    private CardPayResultCallback result;

    /**
     * Requests an order through AllscorepayProtocol and hands the returned bean to
     * Allscorepay.pay.
     */
    private void allscorepay() {
        ProgressDialogUtils.showDialog(context,null);
        LoadingPage loadingPage = new LoadingPage(context) {
            @Override
            public View createLoadedView() {
                // The progress dialog is closed before the payment SDK takes over. No view is
                // returned because the page only drives the load-then-handoff sequence.
                ProgressDialogUtils.cancleDialog();
                Allscorepay alipay = new Allscorepay(context);
                alipay.pay(allscorepayInfoBean);
                return null;
            }

            @Override
            public LoadResult load() {
                AllscorepayProtocol allscorepayProtocol = new AllscorepayProtocol(context);
                allscorepayProtocol.HOST = MenasorPhp.orderPay;
                allscorepayInfoBean = allscorepayProtocol.load("allscorepay", map);
                // A null bean means the request gave no usable response. The dialog is closed here
                // because createLoadedView, the only other place that closes it, is not the path
                // taken when ERROR is returned.
                if (allscorepayInfoBean == null) {
                    ProgressDialogUtils.cancleDialog();
                    return LoadResult.ERROR;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();
    }

    /**
     * This handle is created once per instance in the constructor and used by sendPayReq.
     */
    final IWXAPI msgApi;

    /**
     * Both checks must pass: the client is installed, and its supported API level is at least
     * Build.PAY_SUPPORTED_SDK_INT.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        return sIsWXAppInstalledAndSupported;
    }

    private String card_no;
    private String pwd;

    /**
     * Stores the card number, password and callback in fields before calling pay. ycardPay's load
     * reads the card fields later, and both card routines report through result.
     */
    public void cardPay(String type, String toPayAmount, String card_no, String pwd, CardPayResultCallback result) {
        this.card_no = card_no;
        this.pwd = pwd;
        this.result = result;
        pay(type, toPayAmount);
    }

    /**
     * 支付宝支付
     */
    private void alipay() {
        ProgressDialogUtils.showDialog(context,null);
        LoadingPage loadingPage = new LoadingPage(context) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                Alipay alipay = new Alipay(context);
                alipay.pay(alipayInfoBean);
                return null;
            }

            @Override
            public LoadResult load() {
                AlipayProtocol alipayProtocol = new AlipayProtocol(context);
                alipayProtocol.HOST = MenasorPhp.orderPay;
                alipayInfoBean = alipayProtocol.load("alipay", map);
                if (alipayInfoBean == null) {
                    ProgressDialogUtils.cancleDialog();
                    return LoadResult.ERROR;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();
    }

    /**
     * 微信支付
     */

    private void wxpay() {
        // Requests the prepay order through WxpayProtocol, then builds and sends a WeChat PayReq
        // from it.
        ProgressDialogUtils.showDialog(context,null);
        LoadingPage loadingPage = new LoadingPage(context) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                // The request is copied field by field from the server's response. packageValue is
                // the fixed "Sign=WXPay" that WeChat's app pay expects.
                req = new PayReq();
                req.appId = wxpayInfoBean.data.appid;
                req.partnerId = wxpayInfoBean.data.partnerid;
                req.prepayId = wxpayInfoBean.data.prepayid;
                req.packageValue = "Sign=WXPay";
                req.nonceStr = wxpayInfoBean.data.noncestr;
                req.timeStamp = wxpayInfoBean.data.timestamp;
                req.sign = wxpayInfoBean.data.sign;
                sendPayReq(req);
                return null;
            }

            @Override
            public LoadResult load() {
                WxpayProtocol wxpayProtocol = new WxpayProtocol(context);
                wxpayProtocol.HOST = MenasorPhp.orderPay;
                wxpayInfoBean = wxpayProtocol.load("wxpay", map);
                if (wxpayInfoBean == null) {
                    ProgressDialogUtils.cancleDialog();
                    return LoadResult.ERROR;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();
    }

    /**
     * This holds the PayReq most recently built by wxpay.
     */
    PayReq req;

    /**
     * 银联支付
     */

    private void chinapaymobile() {
        // Requests transaction data through ChinapaymobileProtocol, then opens a payment page in
        // an external app.
        ProgressDialogUtils.showDialog(context,null);
        LoadingPage loadingPage = new LoadingPage(context) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                // The URL is assembled from the response's ChrCode, TransId and Sign, plus a
                // return scheme, and is opened with ACTION_VIEW.
                String url
                        = "https://mpos.quanminfu.com:8018/umsFrontWebQmjf/umspay?chrCode="
                        + chinapaymobileInfoBean.data.ChrCode + "&tranId="
                        + chinapaymobileInfoBean.data.TransId + "&merSign="
                        + chinapaymobileInfoBean.data.Sign + "&url=chinamobile://";
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
                return null;
            }

            @Override
            public LoadResult load() {
                ChinapaymobileProtocol chinapaymobileProtocol = new ChinapaymobileProtocol(context);
                chinapaymobileProtocol.HOST = MenasorPhp.orderPay;
                chinapaymobileInfoBean = chinapaymobileProtocol.load("chinapaymobile", map);
                if (chinapaymobileInfoBean == null) {
                    ProgressDialogUtils.cancleDialog();
                    return LoadResult.ERROR;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();
    }

    /**
     * 建设银行支付
     */

    private void ccbpay() {
        ProgressDialogUtils.showDialog(context,null);
        LoadingPage loadingPage = new LoadingPage(context) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                // The CCB channel opens the requestUrl from the server response directly, with
                // nothing added.
                String url
                        = ccbpayBean.data.requestUrl;
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
                return null;
            }

            @Override
            public LoadResult load() {
                CcbpayProtocol ccbpayProtocol = new CcbpayProtocol(context);
                ccbpayProtocol.HOST = MenasorPhp.orderPay;
                ccbpayBean = ccbpayProtocol.load("ccbpay", map);
                if (ccbpayBean == null) {
                    ProgressDialogUtils.cancleDialog();
                    return LoadResult.ERROR;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();
    }

    /**
     * 联动卡支付
     */

    private void ucardPay() {
        // Shares CardPayInfoProtocol with ycardPay but sends only the base map, with no card
        // number or password.
        ProgressDialogUtils.showDialog(context,null);
        LoadingPage loadingPage = new LoadingPage(context) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                // Card channels have no SDK step. The parsed response goes straight to the
                // caller's callback.
                result.result(cardPayInfoBean);
                return null;
            }

            @Override
            public LoadResult load() {
                CardPayInfoProtocol cardPayInfoProtocol = new CardPayInfoProtocol(context);
                cardPayInfoProtocol.HOST = MenasorPhp.orderPay;
                cardPayInfoBean = cardPayInfoProtocol.load("ucardpay", map);
                if (cardPayInfoBean == null) {
                    ProgressDialogUtils.cancleDialog();
                    return LoadResult.ERROR;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();
    }

    /**
     * 莱易丰卡支付
     */

    private void ycardPay() {
        ProgressDialogUtils.showDialog(context,null);
        LoadingPage loadingPage = new LoadingPage(context) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                result.result(cardPayInfoBean);
                return null;
            }

            @Override
            public LoadResult load() {
                CardPayInfoProtocol cardPayInfoProtocol = new CardPayInfoProtocol(context);
                cardPayInfoProtocol.HOST = MenasorPhp.orderPay;
                // Only ycardpay adds the card number and the password passed through
                // ThreeDes.encryResult. A null card number makes ConcurrentHashMap throw here.
                map.put("ycardno", card_no);
                map.put("ycardpwd", ThreeDes.encryResult(pwd));
                cardPayInfoBean = cardPayInfoProtocol.load("ycardpay", map);
                if (cardPayInfoBean == null) {
                    ProgressDialogUtils.cancleDialog();
                    return LoadResult.ERROR;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();
    }

    /**
     * 支付结果回调
     */
    public interface CardPayResultCallback {
        /**
         * This is called only after a non-null load, so cardPayInfoBean is not null here.
         */
        void result(CardPayInfoBean cardPayInfoBean);
    }

    private void sendPayReq(PayReq req) {
        // The app id is registered from the server's response just before sending, so the request
        // goes out under that id.
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
    }
}
