package com.netease.nim.imlib.redpacket;

import android.os.Bundle;
import android.text.TextUtils;

import com.telrilor.library.commons.api.WalletPublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.view.webview.X5WebView;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.transfer.model.TransferEvent;
import com.netease.nim.imlib.transfer.model.TransferReceiveModel;
import com.netease.nim.imlib.util.ToastUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RedPacketWebActivity extends UI {

    public final static String TitleKey = "title";
    public static final String FORM_TYPE = "formType";
    public static final String FORM_TYPE_RED_PACKET = "RED_PACKET";
    public static final String FORM_TYPE_TRANSFER = "TRANSFER";
    /**
     * 转账成功标识
     */
    private static final String TRANSFER_SUCCESS_TAG = "lyf://walletTransferSuccess";
    /**
     * 订单号
     */
    public static final String TRANSFER_ORDER_NO = "model";
    /**
     * 转账备注
     */
    public static final String REMARK = "mRemark";
    /**
     * 用户云通信账号
     */
    public static final String ACCOUNT = "mAccount";
    /**
     * 来自哪里  是红包的还是转账
     */
    private String comeType;

    /**
     * 转账订单
     */
    private String transferOrderNo;
    /**
     * 转账备注
     */
    private String remark;
    /**
     * 转账账号
     */
    private String sessionId;

    /**
     * Counts retries of queryOrder within one polling run; loopQuery resets it to 0 once it
     * reaches 3.
     */
    private int num = 0;
    /**
     * 支付订单的orderCode
     */
    private String orderNo;
    /**
     * 支付订单的outOrderNo
     */
    private String outOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nim_activity_red_packet_web);

        initView();

        String title = getIntent().getStringExtra(TitleKey);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // With no URL there is nothing to show, so the activity closes at once.
        String url = getIntent().getStringExtra("IntentKey_url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        comeType = getIntent().getStringExtra(FORM_TYPE);

        orderNo = getIntent().getStringExtra("Key_Pay_OrderNo");
        outOrderNo = getIntent().getStringExtra("Key_Pay_OutOrderNo");

        // The transfer order, remark and account are read only in the transfer flow; in other
        // flows they stay null.
        if (FORM_TYPE_TRANSFER.equals(comeType)) {
            transferOrderNo = getIntent().getStringExtra(TRANSFER_ORDER_NO);
            remark = getIntent().getStringExtra(REMARK);
            sessionId = getIntent().getStringExtra(ACCOUNT);
        }

        initWebView(url);

    }

    private void initWebView(String url) {
        X5WebView webView = findView(R.id.webView);

        WebSettings websettings = webView.getSettings();

        websettings.setJavaScriptEnabled(true);//设置是否支持 JavaScript

        websettings.setBuiltInZoomControls(false); //设置是否使用内置缩放
        websettings.setDisplayZoomControls(false);  //如果启用了缩放,隐藏缩放控制
        websettings.setAllowFileAccessFromFileURLs(false);  //设置是否允许通过 file url 加载的 Javascript 读取其他文件取内容
        websettings.setSupportZoom(true); //设置是否支持缩放
        websettings.setUseWideViewPort(true); //设置是否使用宽视口
        websettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An empty URL is handed back to the web view by returning false.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                //红包操作成功通知请求更新当前页面数据
                if ("lyf://sendRedpacketDone".equalsIgnoreCase(url)) {
                    setResult(RESULT_OK);
                    finish();
                    //关闭当前页面
                } else if ("lyf://walletpop".equalsIgnoreCase(url)) {
                    finish();
                    //钱包首页
                } else if ("lyf://wallethome".equalsIgnoreCase(url)) {
                    JumpUtils.toActivity("lyf://wallethome");
                    finish();
                    //忘记密码
                } else if ("lyf://walletForgetP".equalsIgnoreCase(url)) {
                    JumpUtils.toActivity("lyf://authenticate");
                    finish();
                    //返回主页tab部首页
                } else if ("lyf://home".equalsIgnoreCase(url)) {
                    // This branch opens the main page on its home tab but, unlike the other
                    // branches, does not finish this activity.
                    Bundle bundle = new Bundle();
                    bundle.putString(CommonActivity.Index_Tag, "lyf://index_home");
                    JumpUtils.toActivity("lyf://mainpage", bundle);
                } else if ("lyf://paysuccess".equalsIgnoreCase(url)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The URL is lowercased before decoding so the tag check ignores case; if decoding
                // fails, the lowercased raw URL is used instead.
                String temp = url.toLowerCase();
                try {
                    temp = URLDecoder.decode(temp, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    temp = url.toLowerCase();
                }
                //判断返回的url是否是转账成功跳转页面的url，跳转则更新列表数据
                if (FORM_TYPE_TRANSFER.equals(comeType) && temp.contains(TRANSFER_SUCCESS_TAG.toLowerCase())) {

                    // The event is posted before the order is checked, so listeners receive
                    // success even if the later queries fail.
                    EventBus.getDefault().post(new TransferEvent("success"));

                    queryOrder();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than letting it proceed.
                handler.cancel();
            }
        });
        webView.loadUrl(url);

    }

    private void setTitle(String title) {
        // Rebuilds the toolbar with the given title; it is called both for the intent title and
        // for each page title the web view reports.
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = title;
        setToolBar(R.id.toolbar, options);
    }


    private void initView() {
        findViewById(R.id.toolbar_back).setOnClickListener(view -> finish());
    }


    public class MyWebChromeClient extends WebChromeClient {
        public MyWebChromeClient() {
            super();
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A page title overwrites the title passed in the intent once the page reports one.
            setTitle(title);

        }
    }

    //返回时通知服务端修改交易状态
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the activity is already finishing when the status
        // request is sent.
        super.onBackPressed();

        // Without a pay order code there is nothing to report.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }

        Map<String, Object> map = new HashMap();
        map.put("orderCode", orderNo);
        // outOrderNo is sent exactly as read from the intent and may be null.
        map.put("outOrderNo", outOrderNo);
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(WalletPublicApi.class).sendTransStatus(map),
                new RxObservableListener<BaseResponse>(null) {

                    // The response is ignored; the request only notifies the server.
                    @Override
                    public void onNext(BaseResponse baseResponse) {

                    }
                });
    }

    /**
     * 通过订单号查询订单是否生成
     */
    private void queryOrder() {

        HashMap<String, Object> params = new HashMap<>();
        // transferOrderNo is set only in the transfer flow, which is also the only path that calls
        // this method.
        params.put("orderNo", transferOrderNo);
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(RedPacketApi.class).recordInfo(params),
                new RxObservableListener<BaseResponse<TransferReceiveModel>>(null) {
                    @Override
                    public void onNext(BaseResponse<TransferReceiveModel> model) {
                        // A missing response, missing data or a code other than "0" counts as the
                        // order not being ready, so another query is tried. A successful record
                        // ends polling without any message.
                        if (null == model || null == model.getData() || !"0".equals(model.getCode())) {
                            loopQuery();
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        // Network errors are retried the same way as unready orders.
                        loopQuery();
                    }
                });
    }

    private void loopQuery() {
        // Example: after the first query fails, num goes 0→1→2→3 with a new query each time. The
        // fourth failure finds num at 3, shows the failure toast and resets num, so one run makes
        // at most four queries, each retry sent immediately with no delay.
        if (num >= 3) {
            ToastUtil.showToast(this, "转账失败,24小时后退还给您，请耐心等待");
            num = 0;
        } else {
            num++;
            queryOrder();
        }
    }
}
