/*
 * Runs the checkout screen for one order. It reads the order code, amount and return options from
 * the launching intent, then asks the presenter for payment methods, remaining time, supported
 * wallet options and balances, and shows them as two gateway lists plus wallet rows for cards,
 * points and balance. Pressing pay either handles the single chosen gateway here (payment link,
 * mini program, confirm dialog) or requests pre-pay data, whose reply startPay hands to the
 * matching SDK or app. Results arriving from the Handler, onActivityResult, intent extras,
 * EventBus or the card popup all end in payResult, which logs analytics and decides where to go
 * next. lyfSupportPayment must store its flags before setWalletMessage runs, and deferred launches
 * in gotoGlobalPayRunAble run only from onDestroy.
 */
package com.telrilor.pay.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.bestpay.app.PaymentTask;
import com.ccb.ccbnetpay.CcbNetPay;
import com.ccb.ccbnetpay.dialog.CCBProgressDialog;
import com.ccb.ccbnetpay.util.SyncMessageReminder;
import com.example.caller.BankABCCaller;
import com.google.gson.Gson;
import com.jdpaysdk.author.JDPayAuthor;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBeanV2;
import com.telrilor.library.commons.bean.pay.PayTypeListBean;
import com.telrilor.library.commons.bean.pay.PrePayInfoBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.commons.service.LYFPayService;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.router.RouterUtil;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.dialog.TipDialog;
import com.telrilor.library.view.widget.MyListView;
import com.telrilor.pay.R;
import com.telrilor.pay.beans.JDResultBean;
import com.telrilor.pay.beans.PayEvent;
import com.telrilor.pay.beans.PayResult;
import com.telrilor.pay.beans.SupportBean;
import com.telrilor.pay.beans.WalletBean;
import com.telrilor.pay.popwindow.PayCardViewPopupWindow;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CashierStandActivity extends CommonActivity<PayOnlineM,PayOnlineP> implements View.OnClickListener, PayOnline.PayOnlineV,SyncMessageReminder.OnSyncMessageReceivedListener {
    /**
     * Message "what" values that tell mHandler which result shape it holds: V1 carries the raw
     * string from PayTask.pay, parsed by PayResult, and V2 carries the Map from PayTask.payV2.
     */
    private static final int SDK_PAY_FLAG_V1 = 1;
    private static final int SDK_PAY_FLAG_V2 = 2;
    /**
     * Request codes matched in onActivityResult: the first is passed to the wallet service's
     * orderPay, the second to the web page opened for gateway 87.
     */
    private static final int RequestCode_yizhifu = 10011;
    private static final int RequestCode_CCB_digital = 10012;
    /**
     * Intent extra key read in onResume and onNewIntent. Its value is an "&"-separated list of
     * key=value pairs that splitABCBankCallBack turns into a map.
     */
    private static final String RequestCode_ABCEPay_Result = "from_bankabc_param";
    /**
     * 微信支付
     */
    private static final String Pay_weichat = "8";
    /**
     * 微信支付 v2
     */
    private static final String Pay_weichatV2 = "123";
    /**
     * 华为支付
     */
    private static final String Pay_huaweipay = "72";
    /**
     * 建行支付
     */
    private static final String Pay_jianhang = "58";
    /**
     * 支付宝支付
     */
    private static final String Pay_aliPay_V1 = "11";
    /**
     * 支付宝支付 v2
     */
    private static final String Pay_aliPay_V2 = "103";
    /**
     * startPay sends this gateway down the same payV2 path as Pay_aliPay_V2 and
     * Pay_aliPay_Renewal.
     */
    private static final String Pay_aliPay_V2_mini = "108";
    /**
     * 支付宝续签支付
     */
    private static final String Pay_aliPay_Renewal = "116";
    /**
     * 银行转账支付
     */
    private static final String Pay_yinhangzhuanzhang = "84";
    /**
     * 云闪付支付
     */
    private static final String Pay_yunsanfu = "73";
    /**
     * startPay handles this gateway exactly like Pay_yunsanfu, with the same
     * UPPayAssistEx.startPay call and mMode.
     */
    private static final String Pay_yunsanfu_mini = "109";
    /**
     * 易付宝支付
     */
    private static final String Pay_yifubao = "74";
    /**
     * 微信小程序支付
     */
    private static final String Pay_miniProgram = "86";
    /**
     * payItemClick treats this gateway the same as Pay_miniProgram: it defers the mini program
     * launch and opens the order list.
     */
    private static final String Pay_miniProgram_new = "107";
    /**
     * 代付
     */
    private static final String Pay_diafu = "75";
    /**
     * 招行支付
     */
    private static final String Pay_zhaohang = "61";
    /**
     * 翼支付
     */
    private static final String Pay_yizhifu = "14";

    /**
     * 支付宝扫码支付
     */
    public static final String Pay_zhifubao_url = "85";

    /**
     * 京东支付
     */
    private static final String Pay_jingdong = "82";

    /**
     * 建行数字货币支付
     */
    public static final String Pay_CCB_digital = "87";
    /**
     * 农行掌银支付
     */
    private static final String Pay_ABC_Epay = "88";

    /**
     * createAliQrPayRunable appends the URL-encoded payInfo of gateway 85 to this prefix and opens
     * the result as a VIEW intent.
     */
    private static final String ALIPAY_START_PREFIX = "alipays://platformapi/startapp?saId=10000007&qrcode=";

    /**
     * Balance labels of the combined card section; setWalletMessage fills them as "(可用余额:¥x)" only
     * when that section is shown.
     */
    private TextView layout_cashier_textview_price_all, layout_cashier_textview_price_common_card, layout_cashier_textview_price_storge_card;
    /**
     * Created and registered in initData, so it is null until then. startPay, payItemClick and the
     * mini program runnable all use it to check for WeChat and to send requests.
     */
    private IWXAPI api;
    /**
     * A launch held back until onDestroy, so it fires only after this activity has been finished.
     * payItemClick and startPay clear it first, so a launch left from an earlier attempt never
     * fires for a new one.
     */
    private Runnable gotoGlobalPayRunAble;

    /**
     * Both lists share the isChoose flag of their items. Each item click clears it in both
     * adapters, so at most one method is chosen across the two lists.
     */
    private MyListView lv_payway;//其他支付方式
    private MyListView lv_common_pay;//高频的支付列表
    private LYFPayListAdapter payGatewayAdapter;
    private LYFPayListAdapter commonGatewayAdapter;

    private ImageView image_select, image_select_common_card, image_select_storage_card;
    private ConstraintLayout constraintLayout_select_all_card, constraintLayout_select_ecard, constraintLayout_select_storage_card;
    private LinearLayout liner_all_card;
    private RelativeLayout layout_cashier_storage_yCard;
    /**
     * isSelectedAllCard mirrors "both sub-cards selected". updateAllCardSelected derives it, and
     * the all-card toggle sets both sub-flags to its own new value.
     */
    private boolean isSelectedAllCard, isSelectedCommonCard, isSelectedStorageCard;
    /**
     * Set by setWalletMessage when the matching balance is above zero. When false, tapping that
     * card row opens the wallet card page instead of toggling selection.
     */
    private boolean isUseCommonCard, isUseStorageCard;
    private TextView tv_time;//支付剩余时间
    private Button btn_pay;//支付按钮
    private TextView tv_ordercode;//订单号
    private AmountTextView tv_money;//订单金额
    private TextView tv_deduct_balance;//升级已抵扣
    private LinearLayout ll_orderinfo;//订单金额和订单号布局

    private RelativeLayout mRelativeLayoutPoint, mRelativeLayoutQuota;
    private RelativeLayout mRelativeLayoutLeisurely;
    private RelativeLayout mRelativeLayoutYCard;
    private TextView mTextViewPointBalance;
    private TextView mTextViewQuotaBalance;
    private TextView mTextViewLeisurelyBalance, mTextViewLeisurelyUse;
    private TextView mTextViewYCardBalance,yCard_balance_storage;

    private TextView  mTextViewYCardUse, yCard_use_storage,yCard_use_common_card,yCard_use_storage_card;

    private ImageView ycard_iv_next, ycard_iv_next_common_card, ycard_iv_next_storage_card;

    /**
     * Order details taken from the intent in initView. orderMoney is later replaced by payingMoney
     * from showOrderDetail.
     */
    private String orderId;
    private String orderType;
    private String orderMoney;
    private String h2BackUrl;
    private String mPaySuccessRouter;
    private boolean mIsFromCloudStore;
    /**
     * Mode string passed to UPPayAssistEx for the UnionPay and Huawei gateways. initData sets it
     * again to the same value.
     */
    private String mMode = "00";
    /**
     * JSON of the ConfirmOrderBean handed over by the caller. It is parsed only in payResult, to
     * fill the analytics maps.
     */
    private String confirmOrderBean;
    private String payType;
    /**
     * Values read under upper-cased keys ("ORDERFROM", "PAYEVENT", "BACKEVENT", "BACKACTION",
     * "DISABLEGESTURE"). They control how payResult, exitPay and onKeyDown end the screen.
     */
    private String orderFrom, h5payEvent, h5BackEvent, backAction, disableGesture;
    private String takeURL;
    private String promotionId;
    /**
     * Balances are kept as decimal strings and parsed with Double.parseDouble when used. The "0"
     * defaults let that parsing succeed before setWalletMessage has run.
     */
    private String yCardBalance = "0";
    private String eCardBalance = "0", allECardBalance = "0", walECardBalance = "0";
    private String ePointBalance = "0";
    private String eQuotaBalance = "0";
    /**
     * Points per currency unit, used as divide(points, pointScale, 2). With 1234 points and the
     * default 10 this gives 123.4. setWalletMessage replaces a zero scale with 10.
     */
    private double pointScale = 10;
    /**
     * Status read from the wallet data. onClick lets points be used only at 0, and shows a
     * frozen-points toast at 1.
     */
    private int pointStatus;
    private boolean isAddYcardBack = false;
    /**
     * True while the user is sent to the recharge page from the leisurely row. onEvent ignores
     * PayEvents while it is set, and resume() clears it.
     */
    private boolean toTopUp = false;

    CommonDialog exitDialog;
    private CountDownTimer timer;
    /**
     * Set by setWalletMessage from positive balances. onClick opens the card popup for a row only
     * when its flag is true.
     */
    private boolean mHaveYCard = false;
    private boolean mHaveStorageYCard = false;//运营商储值卡
    private boolean mHaveLeisurely = false;
    private boolean mHavePoint = false;
    private boolean mHaveQuota = false;

    /**
     * Defaults used until lyfSupportPayment stores the server's flags. setWalletMessage reads them
     * to decide which wallet rows to show, so it reflects whatever values are present when it
     * runs.
     */
    private int mSupportCanUseUCard = 1;// 是否支持悠点卡支付
    private int mSupportCanUseECard = 1;// 是否支持云店储值卡支付
    private int mSupportCanUsePoint = 0;// 是否支持积分支付
    private int mSupportCanUseQuota = 0;// 是否支持余额支付
    private int canUseWalStoreECard = 0;// 是否支持运营商云店储值卡支付
    private int mNotCanUseSCard = 0;// 是否不支持云店储值卡支付

    /**
     * Bound to the main looper so results posted from the Alipay worker threads in startPay are
     * handled on the UI thread. Both cases map the resultStatus string to payResult(0, …) for
     * success or payResult(1, message) otherwise.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG_V1: {
                    try {
                        // PayResult parses the raw V1 result string; a parse failure is caught
                        // below and produces no result at all.
                        PayResult payResult = new PayResult((String) msg.obj);
                        LogUtilsLib.d("CashierStandActivity", payResult.toString());
                        // 判断resultStatus 为9000则代表支付成功
                        String resultStatus = payResult.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            payResult(0, getString(R.string.pay_succeed) + "！");
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            String message;
                            // Known non-success codes each get their own message, and any other
                            // code falls back to the generic failure text. Every non-"9000" code
                            // is reported as schedule 1.
                            if (TextUtils.equals(resultStatus, "6001")) {
                                message = "支付取消";
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                message = "网络连接出错";
                            } else if (TextUtils.equals(resultStatus, "4000")) {
                                message = "订单支付失败";
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                message = getString(R.string.pay_result_confirmed);
                            } else {
                                // 其它值就可以判断为支付失败
                                message = getString(R.string.pay_fail);
                            }
                            payResult(1, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case SDK_PAY_FLAG_V2: {
                    try {
                        @SuppressWarnings("unchecked")
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        LogUtilsLib.d("CashierStandActivity", result.toString());
                        // A missing "resultStatus" key gives null, which matches none of the codes
                        // and ends in the generic failure message.
                        String resultStatus = result.get("resultStatus");
                        String message;
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            payResult(0, getString(R.string.pay_succeed) + "！");
                        } else {
                            if (TextUtils.equals(resultStatus, "6001")) {
                                message = "支付取消";
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                message = "网络连接出错";
                            } else if (TextUtils.equals(resultStatus, "4000")) {
                                message = "订单支付失败";
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                message = getString(R.string.pay_result_confirmed);//"支付结果确认中";
                            } else {
                                message = getString(R.string.pay_fail);//"订单支付失败";
                            }
                            payResult(1, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Forwarded in the bundle for the pay success page built in payResult.
     */
    private String mCsOrderCode = "";

    @Override
    public int bindLayout() {
        return R.layout.pay_layout_cashier;
    }

    @Override
    protected boolean setStatusBar() {
        // Makes the status bar translucent with dark icons, which suits the transparent title bar
        // set in initView.
        QMUIStatusBarHelper.translucent(CashierStandActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(CashierStandActivity.this);
        return true;
    }

    @Override
    public void initView(Activity mContext) {
        // Registers for PayEvent delivery to onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setTitleText("收银台");
        setTitleBarBgTransparent();
        setTitleLineGone(View.GONE);
        setTitleBold(true);
        // The title bar back arrow takes the same exit path as the hardware back key, minus the
        // popup cleanup done in onKeyDown.
        backView.setOnClickListener(v-> exitPay());
        // Two sets of extra names are supported. When a router URL is present, the upper-case keys
        // are read first, and "URL" overrides the "backUrl" read on the next line. Otherwise only
        // the lower-case fallbacks below apply.
        String routerUrl = getIntent().getStringExtra("key_and_activity_router_url");
        h2BackUrl = getIntent().getStringExtra("backUrl");
        if (!StringUtils.isEmpty(routerUrl)) {
            orderId = getIntent().getStringExtra("ORDERCODE");
            orderType = getIntent().getStringExtra("ORDERTYPE");
            h2BackUrl = getIntent().getStringExtra("URL");
            promotionId = getIntent().getStringExtra("PROMOTIONID");
            orderMoney = getIntent().getStringExtra("AMOUNT");
        }
        takeURL = getIntent().getStringExtra("TakeURL");
        // The fallbacks only fill values that are still empty, so upper-case extras win when both
        // are present.
        if (StringUtils.isEmpty(orderId)) {
            orderId = getIntent().getStringExtra("orderCode");
        }
        if (StringUtils.isEmpty(orderMoney)) {
            orderMoney = getIntent().getStringExtra("amount");
        }
        // Ensures orderMoney is never null or empty, because onClick and submitECard call
        // Double.parseDouble on it.
        if (StringUtils.isEmpty(orderMoney)) {
            orderMoney = "0";
        }
        if (TextUtils.isEmpty(orderType)) {
            orderType = getIntent().getStringExtra("orderType");
        }
        mPaySuccessRouter = getIntent().getStringExtra("payCallBackUrl");
        mIsFromCloudStore = getIntent().getBooleanExtra("payIsFromCloudStore", false);
        mCsOrderCode = getIntent().getStringExtra("csOrderCode");
        confirmOrderBean = getIntent().getStringExtra("commonConfirmOrderBean");
        // The key is upper-cased before lookup, so the caller must use "ORDERFROM", not
        // "orderFrom". The same applies to the four lines below.
        orderFrom = getIntent().getStringExtra("orderFrom".toUpperCase());
        h5payEvent = getIntent().getStringExtra("payEvent".toUpperCase());
        h5BackEvent = getIntent().getStringExtra("backEvent".toUpperCase());
        backAction = getIntent().getStringExtra("backAction".toUpperCase());
        disableGesture = getIntent().getStringExtra("disableGesture".toUpperCase());
        image_select = findViewById(R.id.image_select);
        yCard_use_common_card = findViewById(R.id.yCard_use_common_card);
        yCard_use_storage_card = findViewById(R.id.yCard_use_storage_card);
        ycard_iv_next_common_card = findViewById(R.id.ycard_iv_next_common_card);
        ycard_iv_next_storage_card = findViewById(R.id.ycard_iv_next_storage_card);
        image_select_storage_card = findViewById(R.id.image_select_storage_card);
        image_select_common_card = findViewById(R.id.image_select_common_card);
        constraintLayout_select_all_card = findViewById(R.id.constraintLayout_select_all_card);
        constraintLayout_select_ecard = findViewById(R.id.constraintLayout_select_ecard);
        constraintLayout_select_storage_card = findViewById(R.id.constraintLayout_select_storage_card);
        liner_all_card = findViewById(R.id.liner_all_card);
        layout_cashier_storage_yCard = findViewById(R.id.layout_cashier_storage_yCard);
        tv_time = findViewById(R.id.tv_time);
        btn_pay = findViewById(R.id.btn_pay);

        layout_cashier_textview_price_all = findViewById(R.id.layout_cashier_textview_price_all);
        layout_cashier_textview_price_common_card = findViewById(R.id.layout_cashier_textview_price_common_card);
        layout_cashier_textview_price_storge_card = findViewById(R.id.layout_cashier_textview_price_storge_card);

        tv_ordercode = findViewById(R.id.tv_ordercode);
        tv_money = findViewById(R.id.tv_money);
        tv_deduct_balance = findViewById(R.id.tv_deduct_balance);
        lv_common_pay = findViewById(R.id.lv_common_pay);
        lv_payway = findViewById(R.id.lv_payway);
        ll_orderinfo = findViewById(R.id.ll_orderinfo);
        payGatewayAdapter = new LYFPayListAdapter(this);
        commonGatewayAdapter = new LYFPayListAdapter(this);
        lv_payway.setAdapter(payGatewayAdapter);
        lv_common_pay.setAdapter(commonGatewayAdapter);
        // Order type "1" is the amount-only flow (recharge, per payResult). It has no order
        // number, so the order code and amount block is hidden.
        if (!StringUtils.isEmpty(orderType) && "1".equals(orderType)) {
            ll_orderinfo.setVisibility(View.GONE);
        } else {
            ll_orderinfo.setVisibility(View.VISIBLE);
        }
        mRelativeLayoutLeisurely = findViewById(R.id.layout_cashier_linearlayout_leisurely);
        // One proxy built around this activity serves the wallet rows. The rows below get their
        // own proxies. Either way the view id reaches onClick, which dispatches on it.
        ViewClickProxy viewClickProxy = new ViewClickProxy(this);
        mTextViewLeisurelyBalance = findViewById(R.id.leisurely_balance);
        mTextViewLeisurelyUse = findViewById(R.id.leisurely_use);
        mTextViewLeisurelyUse.setOnClickListener(viewClickProxy);


        // The single cloud-store card row. setWalletMessage shows it instead of the combined
        // section when the combined balance is not positive.
        mRelativeLayoutYCard = findViewById(R.id.layout_cashier_linearlayout_yCard);
        mTextViewYCardBalance = findViewById(R.id.yCard_balance);
        yCard_balance_storage = findViewById(R.id.yCard_balance_storage);

        mTextViewYCardUse = findViewById(R.id.yCard_use);
        yCard_use_storage = findViewById(R.id.yCard_use_storage);

        mTextViewYCardUse.setOnClickListener(viewClickProxy);
        yCard_use_storage.setOnClickListener(viewClickProxy);

        mRelativeLayoutPoint = findViewById(R.id.layout_cashier_linearlayout_point);
        mTextViewPointBalance = findViewById(R.id.point_balance);
        mRelativeLayoutQuota = findViewById(R.id.layout_cashier_linearlayout_quota);
        mTextViewQuotaBalance = findViewById(R.id.quota_balance);
        ycard_iv_next = findViewById(R.id.ycard_iv_next);
        // The operator storage card row. It is shown only when cloud-store cards are not supported
        // but operator cards are.
        layout_cashier_storage_yCard.setOnClickListener(viewClickProxy);
        mRelativeLayoutPoint.setOnClickListener(viewClickProxy);
        mRelativeLayoutQuota.setOnClickListener(viewClickProxy);
        mRelativeLayoutLeisurely.setOnClickListener(viewClickProxy);
        mRelativeLayoutYCard.setOnClickListener(viewClickProxy);
        btn_pay.setOnClickListener(new ViewClickProxy(this));
        constraintLayout_select_all_card.setOnClickListener(new ViewClickProxy(this));
        constraintLayout_select_ecard.setOnClickListener(new ViewClickProxy(this));
        constraintLayout_select_storage_card.setOnClickListener(new ViewClickProxy(this));
    }

    @Override
    public void initData(Context context) {
        // Requests the payment lists. The last argument is "1" only when a TakeURL extra was
        // supplied.
        mMode = "00";
        mPresenter.getPayList(orderId,orderType, promotionId, TextUtils.isEmpty(takeURL) ? "" : "1");
        // Creates and registers the WeChat API object before any gateway can be chosen; startPay
        // and payItemClick rely on it being non-null.
        api = WXAPIFactory.createWXAPI(CashierStandActivity.this, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        tv_ordercode.setText(orderId);
        // Shows the intent amount at once. showOrderDetail later overwrites it with the server's
        // payingMoney.
        tv_money.setText("¥" + NumberUtils.subZeroAndDot(orderMoney));
        lv_common_pay.setOnItemClickListener((adapterView, view, position, l) -> {
            try {
                // Clearing both adapters before marking the tapped item keeps the single-selection
                // rule across the two lists. onClick for btn_pay depends on that rule.
                for (PayTypeListBean.PayType mPayType : commonGatewayAdapter.getData()) {
                    mPayType.isChoose = false;
                }
                for (PayTypeListBean.PayType mPayType : payGatewayAdapter.getData()) {
                    mPayType.isChoose = false;
                }
                PayTypeListBean.PayType payType = commonGatewayAdapter.getItem(position);
                payType.isChoose = true;
                commonGatewayAdapter.notifyDataSetChanged();
                payGatewayAdapter.notifyDataSetChanged();
                // The button label shows the amount only once a method is chosen;
                // showPayButtonText keeps it in step when the amount changes.
                btn_pay.setText("确认支付 ¥" + StringUtils.trimPrice(orderMoney));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        lv_payway.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    for (PayTypeListBean.PayType mPayType : commonGatewayAdapter.getData()) {
                        mPayType.isChoose = false;
                    }
                    for (PayTypeListBean.PayType mPayType : payGatewayAdapter.getData()) {
                        mPayType.isChoose = false;
                    }
                    PayTypeListBean.PayType payType = payGatewayAdapter.getItem(position);
                    payType.isChoose = true;
                    payGatewayAdapter.notifyDataSetChanged();
                    commonGatewayAdapter.notifyDataSetChanged();
                    btn_pay.setText("确认支付 ¥" + StringUtils.trimPrice(orderMoney));

                    // Only taps in the "other methods" list send this analytics event, tagged with
                    // the item's paymentThirdparty.
                    gioPayOnItemClick(payType.paymentThirdparty);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Also requested again in resume(), so the countdown and amount are refreshed on every
        // return to the screen.
        if (!StringUtils.isEmpty(orderId)) {
            mPresenter.getPaytime(orderId);
        }

        gioPageLoad();
    }

    //点击支付方式后的操作
    private void payItemClick(PayTypeListBean.PayType payType) {
        // Drops any launch left from an earlier attempt, so only the one set in this call can run
        // in onDestroy.
        gotoGlobalPayRunAble = null;
        try {
            String mGateWay = payType.paymentGateway;
            if (Pay_diafu.equals(mGateWay)) {
                // Without an order code there is nothing to attach, so the tap does nothing.
                if (!TextUtils.isEmpty(orderId)) {
                    // Appends the order code with the right separator: "path" becomes
                    // "path?orderCode=A1" and "path?x=1" becomes "path?x=1&orderCode=A1".
                    String url = payType.payJumpUrl + (payType.payJumpUrl.contains("?") ? "&" : "?") + "orderCode=" + orderId;

                    JumpUtils.toWebActivity(this, url);
                }
            } else if (Pay_yinhangzhuanzhang.equals(mGateWay)) {
                // Pay data is requested only after the user confirms the tip dialog; cancelling
                // does nothing.
                TipDialog tipDialog = new TipDialog(this);
                tipDialog.clickListener = new TipDialog.ClickListener(){
                    @Override
                    public void ok() {
                        createPayData(payType, mGateWay);
                    }

                    @Override
                    public void unok() {}
                };
                tipDialog.show();
            } else if (Pay_miniProgram.equals(mGateWay)) {
                gioYGJPayClick();
                // The install check comes before finish(), so a missing WeChat keeps the user on
                // the checkout screen.
                if (!api.isWXAppInstalled()) {
                    ToastLibUtils.show("请安装微信");
                    return;
                }
                // The launch is only stored here. It runs in onDestroy after the finish() below,
                // so WeChat opens on top of the order list rather than the cashier.
                createWXMiniProgramRunnable(payType);
                //跳转订单界并关闭当前页
                Bundle bundle = new Bundle();
                bundle.putString("TYPECODE", "0");
                bundle.putString("STATUSCODE", "10");
                JumpUtils.toActivity("lyf://myorder", bundle);
                finish();
            }else if (Pay_miniProgram_new.equals(mGateWay)) {
                gioYGJPayClick();
                if (!api.isWXAppInstalled()) {
                    ToastLibUtils.show("请安装微信");
                    return;
                }
                createWXMiniProgramRunnable(payType);
                //跳转订单界并关闭当前页
                Bundle bundle = new Bundle();
                bundle.putString("TYPECODE", "0");
                bundle.putString("STATUSCODE", "10");
                JumpUtils.toActivity("lyf://myorder", bundle);
                finish();
            } else {
                createPayData(payType, mGateWay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the deferred mini program launch from the item's originalId and payJumpUrl. The mini
     * program type is RELEASE in the release environment and PREVIEW otherwise.
     */
    private void createWXMiniProgramRunnable(PayTypeListBean.PayType payType){
        gotoGlobalPayRunAble = new Runnable() {
            @Override
            public void run() {
                try {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = payType.originalId;
                    req.path = payType.payJumpUrl;
                    if("release_Evn".equals(EvnConstants._currentEvn)){
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    }else{
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                    }
                    // Guards the launch, because the runnable runs from onDestroy.
                    if (api != null) {
                        api.sendReq(req);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Requests pre-pay data for the chosen method. Type "1" orders are identified by amount and
     * promotion only, other orders by order code and the item's promotionId. The gateway string is
     * passed along so startPay can dispatch on it.
     */
    private void createPayData(PayTypeListBean.PayType payType, String mGateWay){
        if (!StringUtils.isEmpty(orderType) && "1".equals(orderType)) {
            mPresenter.getPayInfoByNum(orderMoney, payType.paymentConfigId, mGateWay, promotionId);
        } else {
            mPresenter.getPayInfo(payType.paymentConfigId, orderId, payType.promotionId, "" + mGateWay);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the bank app's return extra is present, its result is handled and the normal
        // refresh is skipped for this resume.
        String orderCode = getIntent().getStringExtra(RequestCode_ABCEPay_Result);
        if(showPayABCEPayResult(orderCode)) {
            return;
        }
        resume();
    }

    /**
     * Handles a bank app return string; the return value says whether one was present. It returns
     * true for any non-empty string, even one that cannot be split, so onResume skips the refresh.
     * STT "0000" and "PA500401" both ask the server for the real order state, and any other STT is
     * reported as a failure with the "Msg" value.
     */
    private boolean showPayABCEPayResult(String orderCode){
        if(!TextUtils.isEmpty(orderCode)){
            LogUtilsLib.i("CashierStandActivity",orderCode);
            // Example: "STT=0000&Msg=ok" gives {STT=0000, Msg=ok}, which leads to queryOrderPay.
            HashMap<String,String> map = splitABCBankCallBack(orderCode);
            if(map == null){
                return true;
            }
            if("0000".equals(map.get("STT"))){//支付成功，以服务端查询结果为准
                mPresenter.queryOrderPay(orderId, Pay_ABC_Epay);
            }else if("PA500401".equals(map.get("STT"))){
                mPresenter.queryOrderPay(orderId, Pay_ABC_Epay);
            } else {//支付失败
                payResult(1, map.get("Msg"));
            }
            return true;
        }
        return false;
    }

    /**
     * Handles the same extra when the activity is brought back with a new intent. Unlike onResume,
     * nothing else is skipped here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String orderCode = intent.getStringExtra(RequestCode_ABCEPay_Result);
        showPayABCEPayResult(orderCode);
    }

    /**
     * Splits "a=1&b=2" into {a=1, b=2}. Pairs without "=" or with an empty value are dropped,
     * "a=b=c" keeps only "b", and a later duplicate key overwrites an earlier one. A null input
     * throws inside the try and yields null.
     */
    private HashMap<String,String> splitABCBankCallBack(String orderCode){
        try {
            String[] arrParam = orderCode.split("&");
            HashMap<String,String> map =new HashMap<>();
            for(int i = 0;i < arrParam.length;i++){
                String param = arrParam[i];
                if(param != null) {
                    String[] arrreSult = param.split("=");
                    if(arrreSult != null && arrreSult.length > 1) {
                        map.put(arrreSult[0], arrreSult[1]);
                    }
                }
            }
            return map;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Refresh run on every resume and after a partial card payment. It clears toTopUp so PayEvents
     * are handled again, then re-requests the payable time and the supported payment flags.
     */
    public void resume() {
        toTopUp = false;
        if (!StringUtils.isEmpty(orderId)) {
            mPresenter.getPaytime(orderId);
            mPresenter.lyfSupportPayment(orderId);
        }
    }

    /**
     * Keeps the "all cards" tick in step with the two sub-card ticks; it is ticked only when both
     * are selected.
     */
    private void updateAllCardSelected(){
        if (isSelectedCommonCard&&isSelectedStorageCard) {
            isSelectedAllCard = true;
            image_select.setImageResource(R.drawable.lib_common_selected_true);
        } else {
            isSelectedAllCard = false;
            image_select.setImageResource(R.drawable.lib_common_selected_false);
        }
    }

    /**
     * Opens the card popup for the current sub-card selection, capping the amount at the order
     * amount. For an order of 80 with a combined balance of 50, it calls useCard(0, 2, 50). When
     * neither card is selected, for example right after unticking, nothing is opened.
     */
    private void submitECard(){
        double orderDouble = Double.parseDouble(orderMoney);
        if (isSelectedCommonCard && isSelectedStorageCard) {
            //使用电子卡
            double allECardMoney = Double.parseDouble(allECardBalance);
            useCard(0, 2, Math.min(allECardMoney, orderDouble));
        } else if (isSelectedCommonCard) {
            //使用云店电子卡
            double ECardMoney = Double.parseDouble(eCardBalance);
            // Card type 3 is used instead of 2 when the server flag says the cloud-store storage
            // card is not usable; in that case setWalletMessage has filled eCardBalance from
            // clearECardBalance.
            useCard(mNotCanUseSCard == 1 ? 3 : 2, 2, Math.min(ECardMoney, orderDouble));
        } else if (isSelectedStorageCard) {
            //使用运营商电子卡
            double walECardMoney = Double.parseDouble(walECardBalance);
            useCard(1, 2, Math.min(walECardMoney, orderDouble));
        }
    }

    /**
     * Dispatches all wallet row taps and the pay button by view id. Wallet options compute
     * min(balance, order amount) and open the popup through useCard(cardType, payType, money). Any
     * exception, including a bad number string, is caught and ignored.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.constraintLayout_select_all_card) {
                //全选按钮
                isSelectedAllCard = !isSelectedAllCard;
                image_select.setImageResource(isSelectedAllCard ? R.drawable.lib_common_selected_true : R.drawable.lib_common_selected_false);
                image_select_storage_card.setImageResource(isSelectedAllCard ? R.drawable.lib_common_selected_true : R.drawable.lib_common_selected_false);
                image_select_common_card.setImageResource(isSelectedAllCard ? R.drawable.lib_common_selected_true : R.drawable.lib_common_selected_false);
                isSelectedCommonCard = isSelectedAllCard;
                isSelectedStorageCard = isSelectedAllCard;
                submitECard();
            } else if (view.getId() == R.id.constraintLayout_select_ecard) {
                //云店储值卡
                if (isUseCommonCard) {
                    isSelectedCommonCard = !isSelectedCommonCard;
                    image_select_common_card.setImageResource(isSelectedCommonCard ? R.drawable.lib_common_selected_true : R.drawable.lib_common_selected_false);
                    updateAllCardSelected();
                    submitECard();
                } else {
                    RouterUtil.navigation(CashierStandActivity.this,"/user/activity/wallet/MineWalletECardActivity");
                }
            } else if (view.getId() == R.id.constraintLayout_select_storage_card) {
                //运营商电子卡
                if (isUseStorageCard) {
                    isSelectedStorageCard = !isSelectedStorageCard;
                    image_select_storage_card.setImageResource(isSelectedStorageCard ? R.drawable.lib_common_selected_true : R.drawable.lib_common_selected_false);
                    updateAllCardSelected();
                    submitECard();
                } else {
                    RouterUtil.navigation(CashierStandActivity.this,"/user/activity/wallet/MineWalletECardActivity");
                }
            } else if (view.getId() == R.id.leisurely_use) {
                // The leisurely card uses payType 1 with yCardBalance. Without a balance, tapping
                // the button sends the user to the recharge page and sets toTopUp.
                if (mHaveLeisurely) {
                    double orderDouble = Double.parseDouble(orderMoney);
                    double ycardMoney = Double.parseDouble(yCardBalance);
                    useCard(0, 1, Math.min(ycardMoney, orderDouble));
                } else {
                    toTopUp = true;
                    JumpUtils.toWebActivity(CashierStandActivity.this, HttpConfig.H5URL + "/activity/bank/recharge2");
                }
                gioTopPayClick("APP商城收银台悠点卡icon","APPSCyoudianka");
            } else if (view.getId() == R.id.layout_cashier_linearlayout_leisurely) {
                if (mHaveLeisurely) {
                    double orderDouble = Double.parseDouble(orderMoney);
                    double ycardMoney = Double.parseDouble(yCardBalance);
                    useCard(0, 1, Math.min(ycardMoney, orderDouble));
                }
                gioTopPayClick("APP商城收银台悠点卡icon","APPSCyoudianka");
            } else if (view.getId() == R.id.layout_cashier_linearlayout_yCard) {
                if (mHaveYCard) {
                    double orderDouble = Double.parseDouble(orderMoney);
                    double ycardMoney = Double.parseDouble(eCardBalance);
                    useCard(2, 2, Math.min(ycardMoney, orderDouble));
                }
                gioTopPayClick("APP商城收银台伊点卡icon","APPSCshouyinyidianka");
            } else if (view.getId() == R.id.yCard_use) {
                if (mHaveYCard) {
                    double orderDouble = Double.parseDouble(orderMoney);
                    double ycardMoney = Double.parseDouble(eCardBalance);
                    useCard(2, 2, Math.min(ycardMoney, orderDouble));
                } else {
                    RouterUtil.navigation(CashierStandActivity.this, "/user/activity/wallet/MineWalletECardActivity");
                }
                gioTopPayClick("APP商城收银台伊点卡icon","APPSCshouyinyidianka");
            }else if (view.getId() == R.id.yCard_use_storage) {
                if (mHaveStorageYCard) {
                    double orderDouble = Double.parseDouble(orderMoney);
                    double ycardMoney = Double.parseDouble(walECardBalance);
                    useCard(1, 2, Math.min(ycardMoney, orderDouble));
                } else {
                    RouterUtil.navigation(CashierStandActivity.this, "/user/activity/wallet/MineWalletECardActivity");
                }
                gioTopPayClick("APP商城收银台伊点卡icon","APPSCshouyinyidianka");
            } else if (view.getId() == R.id.layout_cashier_storage_yCard) {
                //运营商储值卡和预存卡使用
                if (mHaveStorageYCard) {
                    double orderDouble = Double.parseDouble(orderMoney);
                    double ycardMoney = Double.parseDouble(walECardBalance);
                    useCard(1, 2, Math.min(ycardMoney, orderDouble));
                }
                gioTopPayClick("APP商城收银台伊点卡icon","APPSCshouyinyidianka");
            } else if (view.getId() == R.id.layout_cashier_linearlayout_point) {
                // Points are converted to money before capping. 500 points at scale 10 give 50.00,
                // and for an order of 30 the popup gets 30.
                if (pointStatus == 0 && mHavePoint) {
                    double orderDouble = Double.parseDouble(orderMoney);
                    double pointMoney = divide(Double.parseDouble(ePointBalance), pointScale, 2);
                    useCard(0, 3, Math.min(pointMoney, orderDouble));
                } else if (pointStatus == 1) {
                    ToastLibUtils.show("积分已冻结，请联系客服");
                } else {
                    ToastLibUtils.show("暂无可用积分");
                }
                gioTopPayClick("APP商城收银台积分icon","APPSCshouyinjifen");
            } else if (view.getId() == R.id.layout_cashier_linearlayout_quota) {
                if (mHaveQuota) {
                    double orderDouble = Double.parseDouble(orderMoney);
                    double quotaMoney = Double.parseDouble(eQuotaBalance);
                    useCard(0, 4, Math.min(quotaMoney, orderDouble));
                } else {
                    ToastLibUtils.show("暂无可用余额");
                }
                gioTopPayClick("APP商城收银台积分icon","APPSCshouyinjifen");
            } else if (view.getId() == R.id.btn_pay) {
                gioOnPayClick();
                for (PayTypeListBean.PayType mPayType : commonGatewayAdapter.getData()) {
                    if (mPayType.isChoose) {
                        payItemClick(mPayType);
                        return;
                    }
                }
                for (PayTypeListBean.PayType mPayType : payGatewayAdapter.getData()) {
                    if (mPayType.isChoose) {
                        payItemClick(mPayType);
                        return;
                    }
                }
                ToastLibUtils.show("请选择支付方式");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the checkout screen. When a back event was supplied, the activity result is set to
     * RESULT_CANCELED with that event before anything else. backAction "pop" finishes at once.
     * Otherwise a confirm dialog is created on first use, reused afterwards, and shown unless it
     * is already showing.
     */
    private void exitPay() {
        if(!TextUtils.isEmpty(h5BackEvent)) {
            Intent intent = new Intent();
            intent.putExtra("backEvent", h5BackEvent);
            setResult(Activity.RESULT_CANCELED, intent);
        }

        if ("pop".equals(backAction)) {
            finish();
            return;
        }
        if (exitDialog == null) {
            exitDialog = new CommonDialog(this);
            exitDialog.setTitle("确认离开收银台？");
            exitDialog.setMessage("您的订单还未支付，请尽快支付。");
            exitDialog.setPositive("继续支付");
            exitDialog.setNegtive("确认离开");
            exitDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    exitDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    // Confirming exit opens the order list, which also finishes this activity, and
                    // then records a tracking event through the DotService found by ARouter.
                    toOrderView();

                    try {
                        DotService lyfAppPayService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                        UbtPageData ubtPageData = new UbtPageData();
                        if(lyfAppPayService != null){
                            lyfAppPayService.addEvent("lyf://ecarddetail","209",ubtPageData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    exitDialog.dismiss();
                }
            });
        }
        // Repeated back presses do not stack the dialog.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * At most one card payment popup exists. useCard and onKeyDown dismiss the previous one before
     * replacing or dropping it.
     */
    private PayCardViewPopupWindow mTextViewPopupWindow;

    /**
     * Shows the card payment popup for one wallet option. In the success callback, the payType
     * argument (which shadows the parameter) set to 0 only refreshes through resume(), while any
     * other value ends the order as paid. Failure reports the message and clears the card ticks,
     * and cancel only clears the ticks.
     */
    private void useCard(int payCardType, int payType, double money) {
        if (mTextViewPopupWindow != null) {
            mTextViewPopupWindow.dismiss();
            mTextViewPopupWindow = null;
        }
        mTextViewPopupWindow = new PayCardViewPopupWindow(CashierStandActivity.this, payCardType, payType, money, pointScale, orderId);
        mTextViewPopupWindow.setCardPaySuccessListener(new PayCardViewPopupWindow.CardPaySuccessListener() {
            @Override
            public void cardPaySuccess(int payType) {
                if (payType == 0) {
                    resume();
                } else {
                    payResult(0, "支付成功");
                }

            }

            @Override
            public void cardPayFail(String message) {
                payResult(1, message);
                cancelCardSelect();
            }

            @Override
            public void cardPayCancel() {
                cancelCardSelect();
            }
        });
        mTextViewPopupWindow.show();
    }

    /**
     * Resets only the three selection flags and their icons; any open popup is left to the caller.
     */
    private void cancelCardSelect() {
        isSelectedAllCard = false;
        isSelectedCommonCard = false;
        isSelectedStorageCard = false;
        image_select.setImageResource(R.drawable.lib_common_selected_false);
        image_select_storage_card.setImageResource(R.drawable.lib_common_selected_false);
        image_select_common_card.setImageResource(R.drawable.lib_common_selected_false);
    }

    /**
     * Fills the gateway lists. On devices whose manufacturer is not "HuaWei" (case-insensitive),
     * gateway 72 is removed first. If anything throws, the removing path is used as the fallback.
     */
    @Override
    public void setPayList(PayTypeListBean data) {
        if (data != null) {
            try {
                if (!"HuaWei".equalsIgnoreCase(Build.MANUFACTURER)) {
                    unSupportHuaWeiPay(data);
                } else {
                    supportHuaWeiPay(data);
                }
            } catch (Exception e) {
                unSupportHuaWeiPay(data);
            }
        }
    }

    private void supportHuaWeiPay(PayTypeListBean data) {
        try {
            // An empty or missing common list hides that list view. The other list's visibility is
            // never changed here.
            if (data.commonPayGatewayList != null && data.commonPayGatewayList.size() > 0) {
                lv_common_pay.setVisibility(View.VISIBLE);
                commonGatewayAdapter.addData(data.commonPayGatewayList);
            } else {
                lv_common_pay.setVisibility(View.GONE);
            }

            if (data.payGatewayList != null && data.payGatewayList.size() > 0) {
                payGatewayAdapter.addData(data.payGatewayList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unSupportHuaWeiPay(PayTypeListBean data) {
        try {

            // Same visibility rule as supportHuaWeiPay, but each list goes through removeHuaWeiPay
            // before reaching its adapter.
            if (data.commonPayGatewayList != null && data.commonPayGatewayList.size() > 0) {
                lv_common_pay.setVisibility(View.VISIBLE);
                removeHuaWeiPay(data.commonPayGatewayList, commonGatewayAdapter);
            } else {
                lv_common_pay.setVisibility(View.GONE);
            }
            if (data.payGatewayList != null && data.payGatewayList.size() > 0) {
                removeHuaWeiPay(data.payGatewayList, payGatewayAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first gateway "72" entry, matched case-insensitively, and then hands the list to
     * the adapter. The break right after remove stops the for-each before it reads the changed
     * list, which would otherwise throw a ConcurrentModificationException. Later duplicates of
     * that gateway are kept.
     */
    private void removeHuaWeiPay(List<PayTypeListBean.PayType> payLists, LYFPayListAdapter
            huaWeiPayAdapter) {
        for (PayTypeListBean.PayType payType : payLists) {
            if (Pay_huaweipay.equalsIgnoreCase(payType.paymentGateway)) {
                payLists.remove(payType);
                break;
            }
        }
        huaWeiPayAdapter.addData(payLists);
    }



    /**
     * Hands server pre-pay data to the SDK or app for the gateway. Most paths prefer the nested
     * paymentMessage and read the top-level fields only where the code falls back to them. Any
     * exception shows a retry toast and is reported to the crash reporter. payType is recorded at
     * the end for payResult's analytics, also after a caught exception or an unknown gateway.
     */
    @Override
    public void startPay(PrePayInfoBean prePayInfoBean, String paymentGateway) {
        try {
            gotoGlobalPayRunAble = null;
            // A null bean returns before payType is recorded, so analytics keep the previous
            // gateway.
            if (prePayInfoBean == null) {
                return;
            }
            // Gateways 8 and 123 build the same PayReq. The fields come from paymentMessage when
            // it is present, otherwise from the top-level fields.
            if (Pay_weichat.equals(paymentGateway)) {
                if (!api.isWXAppInstalled()) {
                    ToastLibUtils.show(getString(R.string.wx_no_install_tip));
                    return;
                }
                PayReq req = new PayReq();
                if(prePayInfoBean.paymentMessage ==  null){
                    req.appId = prePayInfoBean.appid;
                    req.partnerId = prePayInfoBean.partnerid;
                    req.prepayId = prePayInfoBean.prepayid;
                    req.nonceStr = prePayInfoBean.noncestr;
                    req.timeStamp = prePayInfoBean.timestamp;
                    req.packageValue = prePayInfoBean.packageX;
                    req.sign = prePayInfoBean.sign;
                }else{
                    req.appId = prePayInfoBean.paymentMessage.appid;
                    req.partnerId = prePayInfoBean.paymentMessage.partnerid;
                    req.prepayId = prePayInfoBean.paymentMessage.prepayid;
                    req.nonceStr = prePayInfoBean.paymentMessage.noncestr;
                    req.timeStamp = prePayInfoBean.paymentMessage.timestamp;
                    req.packageValue = prePayInfoBean.paymentMessage.packageX;
                    req.sign = prePayInfoBean.paymentMessage.sign;
                }
                api.sendReq(req);
            }else if (Pay_weichatV2.equals(paymentGateway)) {
                if (!api.isWXAppInstalled()) {
                    ToastLibUtils.show(getString(R.string.wx_no_install_tip));
                    return;
                }
                PayReq req = new PayReq();
                if(prePayInfoBean.paymentMessage ==  null){
                    req.appId = prePayInfoBean.appid;
                    req.partnerId = prePayInfoBean.partnerid;
                    req.prepayId = prePayInfoBean.prepayid;
                    req.nonceStr = prePayInfoBean.noncestr;
                    req.timeStamp = prePayInfoBean.timestamp;
                    req.packageValue = prePayInfoBean.packageX;
                    req.sign = prePayInfoBean.sign;
                }else{
                    req.appId = prePayInfoBean.paymentMessage.appid;
                    req.partnerId = prePayInfoBean.paymentMessage.partnerid;
                    req.prepayId = prePayInfoBean.paymentMessage.prepayid;
                    req.nonceStr = prePayInfoBean.paymentMessage.noncestr;
                    req.timeStamp = prePayInfoBean.paymentMessage.timestamp;
                    req.packageValue = prePayInfoBean.paymentMessage.packageX;
                    req.sign = prePayInfoBean.paymentMessage.sign;
                }
                api.sendReq(req);
            } else if (Pay_aliPay_V1.equals(paymentGateway)) {

                // PayTask.pay blocks until the user finishes, so it runs on a new thread. The raw
                // result is posted to mHandler as SDK_PAY_FLAG_V1.
                final Runnable payRunnable = () -> {
                    try {
                        PayTask alipay = new PayTask(CashierStandActivity.this);
                        String result;
                        // The nested order string wins only when it is non-empty; otherwise the
                        // top-level one is used.
                        if (prePayInfoBean.paymentMessage != null && !TextUtils.isEmpty(prePayInfoBean.paymentMessage.od)) {
                            result = alipay.pay(prePayInfoBean.paymentMessage.od, true);
                        } else {
                            result = alipay.pay(prePayInfoBean.od, true);
                        }
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG_V1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }else if (Pay_aliPay_V2.equals(paymentGateway) || Pay_aliPay_V2_mini.equals(paymentGateway)
                    || Pay_aliPay_Renewal.equals(paymentGateway)) {

                // Same threading as V1, but payV2 returns a Map, which is posted as
                // SDK_PAY_FLAG_V2.
                final Runnable payRunnable = () -> {
                    try {
                        PayTask alipay = new PayTask(CashierStandActivity.this);
                        Map<String, String> result;
                        if (prePayInfoBean.paymentMessage != null && !TextUtils.isEmpty(prePayInfoBean.paymentMessage.od)) {
                            result = alipay.payV2(prePayInfoBean.paymentMessage.od, true);
                        } else {
                            result = alipay.payV2(prePayInfoBean.od, true);
                        }
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG_V2;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else if (Pay_zhaohang.equals(paymentGateway)) {
                // With a null paymentMessage, this gateway does nothing.
                if(prePayInfoBean.paymentMessage != null) {
                    // The bank app opens directly only when package "cmb.pb" is installed and both
                    // URL parts are present. The URL is appPayUrl followed by app_data.
                    if( isInstalledApp("cmb.pb") && !TextUtils.isEmpty(prePayInfoBean.paymentMessage.appPayUrl) && !TextUtils.isEmpty(prePayInfoBean.paymentMessage.app_data) ) {//招行
                        String signedUrl = prePayInfoBean.paymentMessage.appPayUrl + prePayInfoBean.paymentMessage.app_data;
                        Intent in = new Intent();
                        in.setData(Uri.parse(signedUrl));
                        in.setAction("android.intent.action.VIEW");
                        startActivity(in);
                    }else {
                        // Otherwise the whole paymentMessage is passed as JSON to an in-app
                        // payment route, together with the order code.
                        String data = new Gson().toJson(prePayInfoBean.paymentMessage, PrePayInfoBean.PaymentMessage.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("pay_list", data);
                        mBundle.putString("orderCode", orderId);
                        JumpUtils.toActivity("lyf://ywtpay", mBundle);
                    }
                }
            } else if (Pay_jianhang.equals(paymentGateway)) {//建行
                // The SDK is started on a worker thread with a logging-only listener, not this
                // activity's receivedMessage. The order code is saved under "CCBOrderCode", and
                // the cashier finishes 300 ms later.
                CCBProgressDialog ccd = new CCBProgressDialog(this);
                SyncMessageReminder.OnSyncMessageReceivedListener listener = (resultCode, remindedMsg) -> LogUtilsLib.i("CashierStandActivity", resultCode + " " + remindedMsg);
                Runnable payRunnable = () -> {
                    try {
                        new CcbNetPay(this, listener, ccd).doStartAppOrH5(prePayInfoBean.paymentMessage.orderUrl);
                        LogUtilsLib.i("CashierStandActivity", prePayInfoBean.paymentMessage.orderUrl);
                        //储存建行支付订单号
                        PreferencesUtils.putString("CCBOrderCode", orderId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
                new Thread(payRunnable).start();
                // Created on the calling UI thread, so the delayed finish runs on the main looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
            } else if (Pay_yinhangzhuanzhang.equals(paymentGateway)) {
                // Bank transfer opens the returned payUrl and closes the cashier; an empty payUrl
                // leaves the screen as it is.
                if(prePayInfoBean.paymentMessage != null && !TextUtils.isEmpty(prePayInfoBean.paymentMessage.payUrl)) {
                    JumpUtils.toActivity(prePayInfoBean.paymentMessage.payUrl);
                    finish();
                }
            } else if (Pay_yunsanfu.equals(paymentGateway)) {//云闪付
                // A null paymentMessage throws here, which the outer catch turns into the retry
                // toast.
                UPPayAssistEx.startPay(CashierStandActivity.this, null, null, prePayInfoBean.paymentMessage.tn, mMode);
            }  else if (Pay_yunsanfu_mini.equals(paymentGateway)) {//云闪付小程序
                UPPayAssistEx.startPay(CashierStandActivity.this, null, null, prePayInfoBean.paymentMessage.tn, mMode);
            } else if (Pay_huaweipay.equals(paymentGateway)) {//华为pay
                try {
                    if (prePayInfoBean.paymentMessage.tn == null) {
                        ToastLibUtils.show("华为pay支付异常,参数为空");
                        return;
                    }

                    // Huawei pay goes through UPPayAssistEx.startSEPay with the extra "04"
                    // argument. A missing tn is checked first and shown as its own toast.
                    UPPayAssistEx.startSEPay(CashierStandActivity.this, null, null, prePayInfoBean.paymentMessage.tn, mMode, "04");//华为字段

                } catch (Exception e) {
                    ToastLibUtils.show("抱歉! 华为pay支付异常");
                    CrashReport.postCatchedException(e);
                }
            } else if (Pay_yifubao.equals(paymentGateway)) {//易付宝
                // The wallet payment service is looked up through ARouter. If it is missing,
                // nothing happens. Its result is expected in onActivityResult under
                // RequestCode_yizhifu.
                LYFPayService lyfAppPayService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
                if(lyfAppPayService != null){
                    lyfAppPayService.orderPay(CashierStandActivity.this, prePayInfoBean.paymentMessage.orderNo, prePayInfoBean.paymentMessage.amount, prePayInfoBean.paymentMessage.goodsName, prePayInfoBean.paymentMessage.goodsName, prePayInfoBean.paymentMessage.notifyUrl, RequestCode_yizhifu);
                }
            } else if (Pay_yizhifu.equals(paymentGateway)) {//翼支付
                // Gateway 14 requires the package "com.chinatelecom.bestpayclient" to be
                // installed.
                if (isApkInstall("com.chinatelecom.bestpayclient")) {
                    new PaymentTask(CashierStandActivity.this).pay(prePayInfoBean.paymentMessage.orderUrl);
                } else {
                    ToastLibUtils.show("请先安装翼支付后重试");
                }
            } else if (Pay_jingdong.equals(paymentGateway)) {
                if (prePayInfoBean.paymentMessage == null) {
                    return;
                }
                // onActivityResult treats resultCode 1024 as this SDK's result and reads its
                // "jdpay_Result" extra.
                JDPayAuthor author = new JDPayAuthor();
                author.author(this,
                        prePayInfoBean.paymentMessage.orderId,
                        prePayInfoBean.paymentMessage.merchant,
                        prePayInfoBean.paymentMessage.appId,
                        prePayInfoBean.paymentMessage.singData,
                        null);
            } else if (Pay_zhifubao_url.equals(paymentGateway)) {
                // Only stores the deferred launch. finish() below triggers onDestroy, which opens
                // the payment after the order list has been started.
                createAliQrPayRunable(prePayInfoBean);

                //跳转订单界并关闭当前页
                Bundle bundle = new Bundle();
                bundle.putString("TYPECODE", "0");
                bundle.putString("STATUSCODE", "10");
                JumpUtils.toActivity("lyf://myorder", bundle);
                finish();
            } else if (Pay_ABC_Epay.equals(paymentGateway)) {
                // Passes this app's package and class name so the bank app can return here. The
                // outcome is read from the RequestCode_ABCEPay_Result extra.
                if (BankABCCaller.isBankABCAvaiable(CashierStandActivity.this)) {
                    BankABCCaller.startBankABC(CashierStandActivity.this, getPackageName(), getClass().getName(), "pay", prePayInfoBean.paymentMessage.orderNo);

                }  else {
                    ToastLibUtils.show("没安装农行掌银，或已安装农行掌银版本不支持");
                }
            } else if (Pay_CCB_digital.equals(paymentGateway)) {
                // Opens payInfo in a web page for result. onActivityResult treats RESULT_OK as
                // success and any other result as a reason to query the server.
                JumpUtils.toWebActivityForResult(CashierStandActivity.this, prePayInfoBean.paymentMessage.payInfo, false,
                        true, true, null, RequestCode_CCB_digital, 0);
            } else {
                ToastLibUtils.show("当前版本不支持，请下载更新到最新版本");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReport.postCatchedException(ex);
            ToastLibUtils.show("抱歉！支付失败，请重试");
        }

        this.payType = paymentGateway;
    }

    /**
     * Builds the deferred launch for gateway 85: the prefix plus payInfo, URL-encoded in UTF-8.
     * FLAG_ACTIVITY_NEW_TASK is added because the runnable runs from onDestroy. If building or
     * starting fails, payInfo itself is opened as a URI, and that second attempt is not guarded.
     */
    private void createAliQrPayRunable(PrePayInfoBean prePayInfoBean){
        gotoGlobalPayRunAble = new Runnable() {
            @Override
            public void run() {
                try {
                    Uri uri = Uri.parse(ALIPAY_START_PREFIX + URLEncoder.encode(prePayInfoBean.paymentMessage.payInfo, "UTF-8"));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(prePayInfoBean.paymentMessage.payInfo));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * 判断某个安装包是否已经被安装
     */
    private boolean isInstalledApp(String uri) {
        // Any name not found yields false; other exceptions from the package manager are not
        // caught here.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Applies the server's payable amount and remaining time. A cancelTime of zero or less ignores
     * the whole reply, including the amount. Later replies, for example after resume, update the
     * amount and label but keep the first countdown.
     */
    @Override
    public void showOrderDetail(PaySuccessInfoBeanV2 data) {
        try {
            if (data.cancelTime <= 0) {
                return;
            }

            if (StringUtils.isEmpty(data.payingMoney)) {
                orderMoney = "0";
            } else {
                orderMoney = data.payingMoney;
            }

            tv_money.setText("¥" + NumberUtils.subZeroAndDot(orderMoney));
            if (data.deductBalance > 0) {
                tv_deduct_balance.setText("升级已抵扣" + data.deductBalance + "元");
                tv_deduct_balance.setVisibility(View.VISIBLE);
            } else {
                tv_deduct_balance.setText("");
                tv_deduct_balance.setVisibility(View.GONE);
            }

            showPayButtonText();
            if (timer != null) {
                return;
            }
            // cancelTime is in seconds and the multiplication is done in long, so 900 gives a
            // 900000 ms countdown that ticks every second.
            timer = new CountDownTimer((long) 1000 * data.cancelTime, 1000) {
                @Override
                public void onTick(long l) {
                    try {
                        tv_time.setText("剩余支付时间：" + DateTimeUtils.formatTime(l));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // On expiry the text changes, and 1.5 s later the screen goes to the order
                        // list and finishes.
                        tv_time.setText("订单已超时，被自动取消");
                        tv_time.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toOrderView();
                            }
                        }, 1500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            timer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the pay button with the current orderMoney, but only if some method is already
     * chosen; otherwise the label stays as it is.
     */
    private void showPayButtonText() {
        boolean isChoose = false;
        try {
            for (PayTypeListBean.PayType mPayType : commonGatewayAdapter.getData()) {
                if (mPayType.isChoose) {
                    isChoose = true;
                    break;
                }
            }
            if (!isChoose) {
                for (PayTypeListBean.PayType mPayType : payGatewayAdapter.getData()) {
                    if (mPayType.isChoose) {
                        isChoose = true;
                        break;
                    }
                }
            }
            if(isChoose){
                btn_pay.setText("确认支付 ¥" + StringUtils.trimPrice(orderMoney));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies wallet balances using the support flags already stored. The card area uses the first
     * true case: a combined section when cloud-store cards are supported and the combined balance
     * is positive, else the single cloud-store row when supported, else the operator row when
     * allowed, else everything hidden. Points and quota rows follow their own flags. Any parse
     * error stops the rest of the update.
     */
    @Override
    public void setWalletMessage(WalletBean data) {
        try {
            yCardBalance = TextUtils.isEmpty(data.yCardBalance) ? "0" : data.yCardBalance;
            if (mSupportCanUseUCard == 1) {
                mTextViewLeisurelyBalance.setText(String.format("¥%s", yCardBalance));
                mRelativeLayoutLeisurely.setVisibility(View.VISIBLE);
                if (Double.parseDouble(yCardBalance) > 0) {
                    mTextViewLeisurelyUse.setText("去使用");
                    mHaveLeisurely = true;
                } else {
                    mTextViewLeisurelyUse.setText("去充值");
                    mHaveLeisurely = false;
                }
            } else {
                mRelativeLayoutLeisurely.setVisibility(View.GONE);
            }
            // When the storage card is not usable, both cloud-store balances come from other
            // fields and are converted with String.valueOf.
            if (mNotCanUseSCard == 1) {
                allECardBalance = String.valueOf(data.notSCardBalance);
                eCardBalance = String.valueOf(data.clearECardBalance);
            } else {
                allECardBalance = TextUtils.isEmpty(data.eCardBalance) ? "0" : data.eCardBalance;
                eCardBalance = TextUtils.isEmpty(data.eCardPureBalance) ? "0" : data.eCardPureBalance;
            }
            walECardBalance = TextUtils.isEmpty(data.walECardBalance) ? "0" : data.walECardBalance;
            //支持云店的伊点卡支付
            if (mSupportCanUseECard == 1 && Double.parseDouble(allECardBalance) > 0) {
                mRelativeLayoutYCard.setVisibility(View.GONE);
                // In the combined layout the operator balance appears inside the section, so its
                // separate row is hidden.
                layout_cashier_storage_yCard.setVisibility(View.GONE);//运营商电子卡不需要显示
                liner_all_card.setVisibility(View.VISIBLE);
                layout_cashier_textview_price_all.setText(String.format("(可用余额:¥%s)", allECardBalance));
                layout_cashier_textview_price_common_card.setText(String.format("(可用余额:¥%s)", eCardBalance));
                layout_cashier_textview_price_storge_card.setText(String.format("(可用余额:¥%s)", walECardBalance));

                // Each sub-card becomes a checkbox only with a positive balance; otherwise it
                // shows a link and arrow to the wallet page.
                if (Double.parseDouble(eCardBalance) > 0) {
                    yCard_use_common_card.setVisibility(View.GONE);
                    ycard_iv_next_common_card.setVisibility(View.GONE);
                    image_select_common_card.setVisibility(View.VISIBLE);
                    isUseCommonCard = true;
                } else {
                    yCard_use_common_card.setVisibility(View.VISIBLE);
                    ycard_iv_next_common_card.setVisibility(View.VISIBLE);
                    image_select_common_card.setVisibility(View.GONE);
                    isUseCommonCard = false;
                }
                if (Double.parseDouble(walECardBalance) > 0) {
                    image_select_storage_card.setVisibility(View.VISIBLE);
                    yCard_use_storage_card.setVisibility(View.GONE);
                    ycard_iv_next_storage_card.setVisibility(View.GONE);
                    isUseStorageCard = true;
                } else {
                    yCard_use_storage_card.setVisibility(View.VISIBLE);
                    ycard_iv_next_storage_card.setVisibility(View.VISIBLE);
                    image_select_storage_card.setVisibility(View.GONE);
                    isUseStorageCard = false;
                }
            } else if (mSupportCanUseECard == 1) {
                layout_cashier_storage_yCard.setVisibility(View.GONE);//运营商电子卡不需要显示
                liner_all_card.setVisibility(View.GONE);
                mRelativeLayoutYCard.setVisibility(View.VISIBLE);
                mTextViewYCardBalance.setText(String.format("¥%s", eCardBalance));
                if (Double.parseDouble(eCardBalance) > 0) {
                    mTextViewYCardUse.setText("去支付");
                    mHaveYCard = true;
                } else {
                    // With no balance the row shows "去绑定". In that state the yCard_use tap in
                    // onClick opens the wallet page.
                    mTextViewYCardUse.setVisibility(View.VISIBLE);
                    ycard_iv_next.setVisibility(View.VISIBLE);
                    mTextViewYCardUse.setText("去绑定");
                    mHaveYCard = false;
                }
            } else if (canUseWalStoreECard == 1) {
                layout_cashier_storage_yCard.setVisibility(View.VISIBLE);
                liner_all_card.setVisibility(View.GONE);
                mRelativeLayoutYCard.setVisibility(View.GONE);
                yCard_balance_storage.setText(String.format("¥%s", walECardBalance));
                if (Double.parseDouble(walECardBalance) > 0) {
                    yCard_use_storage.setText("去支付");
                    mHaveStorageYCard = true;
                } else {
                    yCard_use_storage.setVisibility(View.VISIBLE);
                    yCard_use_storage.setText("去绑定");
                    mHaveStorageYCard = false;
                }
            } else {
                layout_cashier_storage_yCard.setVisibility(View.GONE);//运营商电子卡不需要显示
                liner_all_card.setVisibility(View.GONE);
                mRelativeLayoutYCard.setVisibility(View.GONE);
                // With no card option available, the have-flags are cleared, so a stale balance
                // from an earlier reply cannot open a popup.
                mHaveYCard = false;
                mHaveStorageYCard = false;
                mTextViewYCardBalance.setText("¥0");
                yCard_balance_storage.setText("¥0");
                mTextViewYCardUse.setText("去绑定");
                yCard_use_storage.setText("去绑定");
            }

            ePointBalance = TextUtils.isEmpty(data.point) ? "0" : data.point;
            // A zero scale becomes 10, which keeps divide() from dividing by zero.
            pointScale = data.pointScale == 0 ? 10 : data.pointScale;
            pointStatus = data.pointStatus;
            if (mSupportCanUsePoint == 1) {
                mRelativeLayoutPoint.setVisibility(View.VISIBLE);
                double pointMoney = Double.parseDouble(ePointBalance);
                // Frozen points still set mHavePoint, because onClick checks pointStatus before
                // using them.
                if (pointMoney > 0) {
                    if (pointStatus == 0) {
                        double pointCash = divide(pointMoney, pointScale, 2);
                        mTextViewPointBalance.setText(String.format("可用%s积分抵用%s元", StringUtils.trimPrice(ePointBalance), StringUtils.trimPrice(pointCash)));
                    } else {
                        mTextViewPointBalance.setText(String.format("冻结积分%s", StringUtils.trimPrice(ePointBalance)));
                    }
                    mHavePoint = true;
                } else {
                    mTextViewPointBalance.setText("0积分");
                    mHavePoint = false;
                }
            } else {
                mRelativeLayoutPoint.setVisibility(View.GONE);
                mHavePoint = false;
            }
            eQuotaBalance = !TextUtils.isEmpty(data.quotaBalance) ? data.quotaBalance : "0";
            if (mSupportCanUseQuota == 1) {
                mRelativeLayoutQuota.setVisibility(View.VISIBLE);
                // Despite its name, this holds the quota balance, not points.
                double pointMoney = Double.parseDouble(eQuotaBalance);
                if (pointMoney > 0) {
                    mTextViewQuotaBalance.setText(String.format("可用余额:¥%s", StringUtils.trimPrice(pointMoney)));
                    mHaveQuota = true;
                } else {
                    mTextViewQuotaBalance.setText("可用余额:¥0");
                    mHaveQuota = false;
                }
            } else {
                mRelativeLayoutQuota.setVisibility(View.GONE);
                mHaveQuota = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Divides through BigDecimal built from decimal strings and truncates toward zero at dec
     * places. For example, 1235/10 gives 123.5 and 2/3 gives 0.66. A zero divisor throws
     * ArithmeticException.
     */
    public double divide(double dividend, double divisor, int dec) {
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal
                (Double.toString(divisor)), dec, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * Only stores the flags and refreshes no views. They take effect in the next setWalletMessage,
     * whose layout choice depends on them. A null data throws here.
     */
    @Override
    public void lyfSupportPayment(SupportBean data) {
        mSupportCanUseUCard = data.getCanUseUCard();// 是否支持悠点卡支付
        mSupportCanUseECard = data.getCanUseECard();// 是否支持云店储值卡支付
        mSupportCanUsePoint = data.getCanUsePoint();// 是否支持积分支付
        mSupportCanUseQuota = data.getCanUseQuota();// 是否支持余额支付
        canUseWalStoreECard = data.getCanUseWalStoreECard();
        //为1时 不支持云店储值卡
        mNotCanUseSCard = data.getNotCanUseSCard();
    }

    /**
     * Only a confirmed success is acted on; a negative query result leaves the screen unchanged.
     */
    @Override
    public void queryOrderPay(boolean isSuccess, String orderCode) {
        if (isSuccess) {//支付成功
            payResult(0, "支付成功");
        }
    }

    /**
     * The checks run in order. The bank wallet request code comes first, then resultCode 1024
     * whatever the request code, then the digital currency request code. All other returns are
     * read from the "result" extra and then from the "pay_result" extra as success, fail or
     * cancel. A null extras bundle throws and is caught at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (RequestCode_yizhifu == requestCode) {//易付宝
                // Result codes other than the two shown are ignored for this request.
                if (resultCode == 100101) {//支付成功
                    payResult(0, "支付成功！");
                } else if (resultCode == 100103) {//支付失败
                    payResult(1, "支付失败！");
                }
            } else if (1024 == resultCode) {//京东支付
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("jdpay_Result");
                if (result == null) {
                    return;
                }
                JDResultBean resPaybean = GsonUtils.fromJson(result, JDResultBean.class);

                if (resPaybean == null) {
                    return;
                }
                String status = resPaybean.getPayStatus();
                if ("JDP_PAY_SUCCESS".equals(status)) {
                    // 支付成功
                    payResult(0, "支付成功！");
                } else if ("JDP_PAY_FAIL".equals(status)) {
                    // 支付失败
                    payResult(1, "支付失败！");
                } else {
                    payResult(1, "支付取消");
                }

            } else if (RequestCode_CCB_digital == requestCode && resultCode == RESULT_OK) {//建行数字货币
                payResult(0, "支付成功！");
            } else if (RequestCode_CCB_digital == requestCode) {
                mPresenter.queryOrderPay(orderId, Pay_CCB_digital);
            } else {
                if (data == null) {
                    return;
                }
                // The "result" extra is checked first: 512 means failure and RESULT_OK success.
                // The "pay_result" extra below is still read afterwards.
                if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                    if (resultCode == 512) {
                        payResult(1, "支付失败！");
                    } else if (resultCode == Activity.RESULT_OK) {//支付成功
                        payResult(0, "支付成功！");
                    }
                }
                String payResult = data.getExtras().getString("pay_result");
                if ("success".equalsIgnoreCase(payResult)) {
                    // With or without "result_data", "success" is reported as paid. The extra is
                    // read but not used.
                    if (data.hasExtra("result_data")) {
                        data.getExtras().getString("result_data");
                        try {
                            payResult(0, "支付成功！");
                        } catch (Exception e) {
                            payResult(1, "支付失败！");
                        }
                    } else {
                        payResult(0, "支付成功！");
                    }
                } else if ("fail".equalsIgnoreCase(payResult)) {
                    payResult(1, "支付失败！");
                } else if ("cancel".equalsIgnoreCase(payResult)) {
                    payResult(1, "支付取消");
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String requestApi, String message) {
        super.onNetStart(requestApi, message);
        // Every presenter request shows the loading view when it starts.
        showLoading();
    }

    @Subscribe
    public void onEvent(PayEvent event){
        // PayEvents that arrive while the user is on the recharge page are dropped, so a recharge
        // result cannot end this order's checkout.
        if(toTopUp){
            return;
        }
        if (event != null) {
            payResult(event.getCode(), event.result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending Alipay result messages, so none are handled after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        // Runs the deferred mini program or QR launch exactly once, after the cashier has
        // finished, and then clears it.
        if (gotoGlobalPayRunAble != null) {
            gotoGlobalPayRunAble.run();
        }
        gotoGlobalPayRunAble = null;
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With disableGesture "1", the back key is swallowed. Otherwise any card popup is closed,
        // card ticks are cleared and the usual exit path runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(disableGesture)) {
                return true;
            }
            if (mTextViewPopupWindow != null) {
                mTextViewPopupWindow.dismiss();
                mTextViewPopupWindow = null;
            }
            cancelCardSelect();
            exitPay();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void receivedMessage(int resultCode, String remindedMsg) {
        // Code 1 shows the reminded message, and code 2 shows a fixed "merchant parameters empty"
        // toast. Other codes are ignored.
        switch (resultCode) {
            case 1:
                LogUtilsLib.i("---相关异常---", remindedMsg);
                ToastLibUtils.show(remindedMsg);
                break;
            case 2:
                LogUtilsLib.i("---商户url参数串为空---", "---商户url参数串为空---");
                ToastLibUtils.show("商户参数串不能为空");
                break;
        }
    }

    /**
     * 跳转到订单页面
     */
    public void toOrderView() {
        //前往全部订单
        Bundle bundle = new Bundle();
        // Opens the order list with type 0 and finishes the cashier, so leaving, timeout and exit
        // all land there.
        bundle.putInt("Key_Order_Type", 0);
        JumpUtils.toActivity("lyf://myorder", bundle);
        finish();
    }

    /**
     * Final handler for every result source. mSchedule 0 means success and anything else failure.
     * It shows the message, logs an analytics event when a ConfirmOrderBean was passed, then
     * navigates. Recharge orders only close on success, an empty order code stays put, and H5
     * callers get an activity result with the outcome and the screen closes. Otherwise a success
     * opens the back URL or a success page and a failure keeps the cashier open.
     */
    void payResult(int mSchedule, String msg) {
        ToastLibUtils.show(msg);
        Gson gson = GsonUtils.getGson();
        try {
            if(!TextUtils.isEmpty(confirmOrderBean)) {
                // A null receiver in the bean throws here. The catch skips only the analytics and
                // navigation still continues.
                ConfirmOrderBean confirmOrderBeen = gson.fromJson(confirmOrderBean, ConfirmOrderBean.class);
                if(confirmOrderBeen != null) {
                    if (mSchedule == 0) {
                        orderSuccess(orderId, mIsFromCloudStore ? "云店商品" : "基础商品",
                                "","","",
                                "","","","",
                                "","","",confirmOrderBeen.receiver.cityName+confirmOrderBeen.receiver.areaName+confirmOrderBeen.receiver.detailAddress,
                                payType,confirmOrderBeen.amount,confirmOrderBeen.productAmount,confirmOrderBeen.totalDeliveryFee,confirmOrderBeen.amount,
                                confirmOrderBeen.couponAmount,"否","","","会员");
                    } else {
                        orderFail(orderId, mIsFromCloudStore ? "云店商品" : "基础商品",
                                "","","",
                                "","","","",
                                "","","",confirmOrderBeen.receiver.cityName+confirmOrderBeen.receiver.areaName+confirmOrderBeen.receiver.detailAddress,
                                payType,msg,confirmOrderBeen.amount,confirmOrderBeen.productAmount,confirmOrderBeen.totalDeliveryFee,confirmOrderBeen.amount,
                                confirmOrderBeen.couponAmount,"否","","","会员");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(orderType) &&  "1".equals(orderType)) {//充值、充值说明页
            if (mSchedule == 0) {
                finish();
            }
            return;
        }
        if(TextUtils.isEmpty(orderId)){
            return;
        }
        // orderFrom "7" or a non-empty pay event returns to the caller with RESULT_OK for both
        // success and failure, carrying the order code and mSchedule.
        if ( "7".equals(orderFrom) || !TextUtils.isEmpty(h5payEvent)) {
            Intent intent = new Intent();
            intent.putExtra("payEvent", h5payEvent);
            intent.putExtra("RESULT_CODE", mSchedule);
            intent.putExtra("RESULT_MSG", mSchedule);
            intent.putExtra("orderCode", orderId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            if (mSchedule == 0) {//支付成功
                // A back URL from the intent takes priority over the success page route.
                if (!StringUtils.isEmpty(h2BackUrl)) {
                    JumpUtils.toWebActivity(this, h2BackUrl);
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("orderCode", orderId);
                    mBundle.putString("TakeURL", takeURL);
                    mBundle.putString("csOrderCode", mCsOrderCode);
                    // payCallBackUrl, when supplied, replaces the default success route; both get
                    // the same bundle and GIO_DATA.
                    if(TextUtils.isEmpty(mPaySuccessRouter)) {
                        mBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("收银台","","","APP","确认支付"));
                        JumpUtils.toActivity("lyf://paysuccess", mBundle);
                    }else{
                        mBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("收银台","","","APP","确认支付"));
                        JumpUtils.toActivity(mPaySuccessRouter, mBundle);
                    }
                }
                finish();
            }
        }
    }

    /**
     * Packs the given order fields under fixed analytics keys and sends them as the "orderSuccess"
     * event. payResult passes empty strings for most campaign and delivery fields.
     */
    private void orderSuccess(String orderCode, String orderType, String campaignName, String campaignId,
                              String yqz_yn, String yqz_id, String wmOrderType,
                              String wm_promotion_amount, String wm_delivery_fee, String wm_purchase_freq, String wm_coupon,
                              String ptCustomerType, String ptAddr, String paymode, String amount, String order_origin_amount,
                              String delivery_fee, String actualAmount, String discountPrice, String isNormal, String expectedTime,
                              String orderTime, String userType) {
        Map map = new HashMap<>();
        map.put("order_code", orderCode);
        map.put("orderType_var", orderType);
        map.put("campaignName_var", campaignName);
        map.put("campaignId_var", campaignId);
        map.put("yqz_yn", yqz_yn);
        map.put("yqz_id", yqz_id);
        map.put("wmorderType_var", wmOrderType);
        map.put("wmPromotion_amount", wm_promotion_amount);
        map.put("wmDelivery_fee", wm_delivery_fee);
        map.put("wmPurchase_freq", wm_purchase_freq);
        map.put("wmCoupon_var", wm_coupon);
        map.put("ptCustomer_type", ptCustomerType);
        map.put("ptadd_var", ptAddr);
        map.put("pay_mode", paymode);

        map.put("amount_var", amount);
        map.put("orgin_amount_var", order_origin_amount);
        map.put("delivery_fee_var", delivery_fee);
        map.put("actual_amount_var", actualAmount);
        map.put("discount_price_var", discountPrice);
        map.put("is_normal_var", isNormal);
        map.put("expect_receive_type_var", expectedTime);
        map.put("order_receive_time_var", orderTime);
        map.put("user_type_var", userType);
        GrowingIOUtils.growingOne("orderSuccess",map);
    }

    /**
     * Same key set as orderSuccess plus "payFail_reasons", sent as "orderFail". The reason sits
     * before amount in the parameter list, so its argument order differs from orderSuccess.
     */
    private void orderFail(String orderCode, String orderType, String campaignName, String campaignId,
                           String yqz_yn, String yqz_id, String wmOrderType,
                           String wm_promotion_amount, String wm_delivery_fee, String wm_purchase_freq, String wm_coupon,
                           String ptCustomerType, String ptAddr, String paymode, String payFail_reasons, String amount,
                           String order_origin_amount,
                           String delivery_fee, String actualAmount, String discountPrice, String isNormal, String expectedTime,
                           String orderTime, String userType) {
        Map map = new HashMap<>();
        map.put("order_code", orderCode);
        map.put("orderType_var", orderType);
        map.put("campaignName_var", campaignName);
        map.put("campaignId_var", campaignId);
        map.put("yqz_yn", yqz_yn);
        map.put("yqz_id", yqz_id);
        map.put("wmorderType_var", wmOrderType);
        map.put("wmPromotion_amount", wm_promotion_amount);
        map.put("wmDelivery_fee", wm_delivery_fee);
        map.put("wmPurchase_freq", wm_purchase_freq);
        map.put("wmCoupon_var", wm_coupon);
        map.put("ptCustomer_type", ptCustomerType);
        map.put("ptadd_var", ptAddr);
        map.put("pay_mode", paymode);
        map.put("payFail_reasons", payFail_reasons);

        map.put("amount_var", amount);
        map.put("orgin_amount_var", order_origin_amount);
        map.put("delivery_fee_var", delivery_fee);
        map.put("actual_amount_var", actualAmount);
        map.put("discount_price_var", discountPrice);
        map.put("is_normal_var", isNormal);
        map.put("expect_receive_type_var", expectedTime);
        map.put("order_receive_time_var", orderTime);
        map.put("user_type_var", userType);
        GrowingIOUtils.growingOne("orderFail",map);
    }

    /**
     * Analytics for the mini program gateways. It sends the order amount and code with the
     * previous page id, and orderMoney is not null-guarded here.
     */
    public void gioYGJPayClick(){
        try {
            Map map = new HashMap();
            map.put("flowArea_var", "APP伊国际支付icon");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("skuId_var", "");
            map.put("goodsAmount_var", "");
            map.put("productTotlePrice_var", orderMoney);
            map.put("order_code", orderId);
            map.put("functionName_var", "APP伊国际支付icon");
            map.put("flowName_var", "APP伊国际支付icon");

            GrowingIOUtils.growingOne("APPYGJzhifu", map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Page-load analytics sent from initData. Besides the order fields, it adds the source-page
     * data returned for this activity.
     */
    public void gioPageLoad() {
        try {
            Map map = new HashMap();
            map.put("flowArea_var", "APP商城收银台加载");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("skuId_var", "");
            map.put("goodsAmount_var", "");
            map.put("productTotlePrice_var", orderMoney==null?"":orderMoney);
            map.put("order_code", orderId==null?"":orderId);
            map.put("productName_var","");
            map.putAll(ActivityUtilsKt.getGioSourcePageData(this));

            GrowingIOUtils.growingOne("APPJZshangchengshouyint", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wallet row analytics. The event name and flow area come from the caller, and the order
     * fields are null-guarded.
     */
    public void gioTopPayClick(String type,String gioKey){
        try {
            Map map = new HashMap();
            map.put("flowArea_var", type);
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("skuId_var", "");
            map.put("goodsAmount_var", "");
            map.put("productTotlePrice_var", orderMoney==null?"":orderMoney);
            map.put("order_code", orderId==null?"":orderId);
            map.put("pageId_var","");
            map.put("discount_price_var","");
            map.put("campaignName_var","");
            map.put("productName_var","");

            GrowingIOUtils.growingOne(gioKey, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gateway-item analytics with a fixed event name; the flow area is the item's
     * paymentThirdparty.
     */
    public void gioPayOnItemClick(String type){
        try {
            Map map = new HashMap();
            map.put("flowArea_var", type);
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("skuId_var", "");
            map.put("goodsAmount_var", "");
            map.put("productTotlePrice_var", orderMoney==null?"":orderMoney);
            map.put("order_code", orderId==null?"":orderId);
            map.put("pageId_var","");
            map.put("discount_price_var","");
            map.put("campaignName_var","");
            map.put("productName_var","");
            GrowingIOUtils.growingOne("APPSCshouyinzhifufangs", map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sent on every pay button press, before the chosen gateway is looked up.
     */
    public void gioOnPayClick(){
        try {
            Map map = new HashMap();
            map.put("flowArea_var", "APP商城支付icon");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("skuId_var", "");
            map.put("goodsAmount_var", "");
            map.put("productTotlePrice_var", orderMoney==null?"":orderMoney);
            map.put("order_code", orderId==null?"":orderId);
            map.put("pageId_var","");
            map.put("discount_price_var","");
            map.put("campaignName_var","");
            map.put("productName_var","");

            GrowingIOUtils.growingOne("APPSCshouyinzhifu", map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The flag 1 is PackageManager.GET_ACTIVITIES. Any exception, including a name not found,
     * returns false.
     */
    public boolean isApkInstall(String packageName) {
        boolean hasInstalled = false;
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(
                    packageName, 1);
            if (packageInfo != null) {
                hasInstalled = true;
            } else {
                hasInstalled = false;
            }
        } catch (Exception e) {
            return hasInstalled;
        }
        return hasInstalled;
    }

}
