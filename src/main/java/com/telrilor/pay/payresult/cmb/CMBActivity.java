/*
 * Hosts a WebView that POSTs payment fields to the URL given in the JSON "pay_list" extra, then
 * watches its navigations. Reaching a return or success address closes the screen, and the success
 * address also posts PayEvent 0 through EventBus. Keyboard URLs are handed to CMBKeyboardFunc. If
 * parsing, encoding or posting throws, PayEvent 1 is posted and the screen closes. initData uses
 * the webView assigned in initView, so initView must run first.
 */
package com.telrilor.pay.payresult.cmb;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.google.gson.Gson;
import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.commons.bean.pay.PrePayInfoBean;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.pay.R;
import com.telrilor.pay.beans.PayEvent;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class CMBActivity extends BaseActivity{
    private WebView webView;
    private PrePayInfoBean.PaymentMessage paymentMessage;

    @Override
    public int bindLayout() {
        return R.layout.pay_activity_webview_pay;
    }

    @Override
    public void initView(Activity activity) {
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Turning off saved form data and passwords keeps values typed into the page from being
        // stored by the WebView.
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
    }

    @Override
    public void initData(Context context) {
        String payMessage = getIntent().getStringExtra("pay_list");
        String orderCode = getIntent().getStringExtra("orderCode");

        try {
            paymentMessage = new Gson().fromJson(payMessage, PrePayInfoBean.PaymentMessage.class);

            // Each field is URL-encoded as UTF-8 and joined as key=value pairs with "&". For
            // example, an Amount of "12.50" stays "12.50", and a space in any value becomes "+". A
            // null field makes URLEncoder.encode throw, which reaches the catch below.
            String postData = "Amount="+ URLEncoder.encode(paymentMessage.p_data.Amount,"utf-8")
                    + "&BillNo=" + URLEncoder.encode(paymentMessage.p_data.BillNo,"utf-8")
                    + "&BranchID=" +  URLEncoder.encode(paymentMessage.p_data.BranchID,"utf-8")
                    + "&Cono="  +  URLEncoder.encode(paymentMessage.p_data.Cono,"utf-8")
                    + "&Date=" + URLEncoder.encode(paymentMessage.p_data.Date,"utf-8")
                    + "&ExpireTimeSpan=" + URLEncoder.encode(paymentMessage.p_data.ExpireTimeSpan,"utf-8")
                    + "&MerchantCode=" + URLEncoder.encode(paymentMessage.p_data.MerchantCode,"utf-8")
                    + "&MerchantRetUrl=" + URLEncoder.encode(paymentMessage.p_data.MerchantRetUrl,"utf-8")
                    + "&MerchantUrl=" + URLEncoder.encode(paymentMessage.p_data.MerchantUrl,"utf-8");

            LogUtilsLib.i("CMBActivity",postData+"  " + paymentMessage.PayUrl );
            webView.postUrl(paymentMessage.PayUrl, postData.getBytes());

            webView.setWebViewClient(new WebViewClient(){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtilsLib.e("App___", "Url:" + url);
                    //处理返回逻辑
                    if("http://cmbnprm/".equalsIgnoreCase(url)){
                        finish();
                    }

                    // Any URL containing the base URL counts as success. No return follows finish,
                    // so the keyboard checks below still run for that URL.
                    if (url.contains(HttpConfig.BASE_URL)){//支付成功回调地址
                        EventBus.getDefault().post(new PayEvent(0,"支付成功"));
                        finish();
                    }

                    //在需要使用招行一网通软键盘的地方启动安全键盘
                    CMBKeyboardFunc keybdFunc = new CMBKeyboardFunc(CMBActivity.this);
                    //实现键盘跳转调用
                    if(keybdFunc.HandleUrlCall(view, url)){
                        // Returning true stops the WebView from loading a URL the keyboard helper
                        // has already handled.
                        return true;
                    }
                    //判断刷新软键盘
                    else if (url.startsWith("http://cmbls/cmbKeyboard")) {
                        // Keyboard refresh URLs are also consumed so the WebView never navigates
                        // to them.
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // Any failure before or during the POST is reported as a payment failure, and the
            // screen closes.
            EventBus.getDefault().post(new PayEvent(1,"支付失败"));
            finish();
        }
    }
}
