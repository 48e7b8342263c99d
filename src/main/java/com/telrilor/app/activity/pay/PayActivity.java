/*
 * Shows an order's paid and outstanding amounts, lets the user choose a payment method, and starts
 * the payment. onCreate loads the order detail through a LoadingPage, and the result fills
 * topayAmount, the method list and the preselected method. paySelect then puts the panel for that
 * method into fl_content: a card form, a member card balance view, or nothing. A tap on the pay
 * button acts on the chosen method: card payments use PayUtils.cardPay with a callback, friend pay
 * opens a share, and other methods use PayUtils.pay, whose outcomes arrive as EventBus events. The
 * pay button's tag works as a busy flag.
 */
package com.telrilor.app.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.LYFApplication;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.member.card.MyYcardDetailActivity;
import com.telrilor.app.activity.member.card.RechargeActivity;
import com.telrilor.app.activity.order.MyorderActivity;
import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.api.SnapdragonPhp;
import com.telrilor.app.entity.php.CardCouponListEntity;
import com.telrilor.app.entity.php.CardPayInfoBean;
import com.telrilor.app.entity.php.PayOrderDetailEntity;
import com.telrilor.app.entity.php.PaymentBean;
import com.telrilor.app.entity.php.ReusltBean;
import com.telrilor.app.entity.php.UcardInfoBean;
import com.telrilor.app.entity.php.YcardDetailBean;
import com.telrilor.app.utils.PayUtils;
import com.telrilor.app.utils.PopWindowsUtils;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.TalkingdataHelp;
import com.telrilor.app.utils.ThreeDes;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.alipay.Result;
import com.telrilor.app.utils.protocol.PayOrderDetailProtocol;
import com.telrilor.app.utils.protocol.UcardInfoProtocol;
import com.telrilor.app.utils.protocol.YcardDetailProtocol;
import com.telrilor.app.view.EditTextWithClear;
import com.telrilor.app.view.EditUtils;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;
import com.umeng.sharesdk.ShareHelper;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayActivity extends ActionBarActivity {

    private TextView orderPay, orderNum, payedAmount, payNoAmount;
    private RelativeLayout paymentRela;
    private TextView selectPayment;
    private FrameLayout flcontent;
    private View ycardView;
    @Bind(R.id.ycardNo)
    EditTextWithClear ycardNo;
    @Bind(R.id.ycardPassword)
    EditText ycardPassword;
    @Bind(R.id.yicardInfo)
    TextView yicardInfo;
    @Bind(R.id.cardMoney)
    LinearLayout cardMoney;
    @Bind(R.id.ycardSearch)
    TextView ycardSearch;
    @Bind(R.id.tv_ycardlist)
    TextView tv_ycardlist;
    /**
     * Inflated once in onCreate and added back into fl_content by each loadUcard call.
     */
    private View ucardView;
    private TextView ucardNo, ucardAmount;
    private List<PaymentBean> paymentBeans;
    private PaymentBean paymentBean;
    private PayUtils payUtils;
    private String orderId;
    /**
     * Outstanding amount from the order detail, kept as a string; it stays null until the load
     * succeeds, and the pay button ignores taps while it is null.
     */
    private String topayAmount;
    /**
     * Filled by orderDetail's load; the click handler, initPayments and onPaymentSelected read it
     * on the assumption that the load succeeded.
     */
    private PayOrderDetailEntity mPayOrderDetailEntity;
    private YcardDetailBean ycardDetailBean;
    private UcardInfoBean ucardInfoBean;
    /**
     * Card chosen in the card list screen and delivered through result code 1007.
     */
    private CardCouponListEntity.DataEntity cardCouponBean;
    /**
     * These five hold the last values passed to shareDetail.
     */
    private String targetUrl = "";
    private String title = "";
    private String content = "";
    private String shareUrl = "";
    private String imagePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        orderPay = (TextView) findViewById(R.id.orderPay);
        orderNum = (TextView) findViewById(R.id.orderNum);
        payedAmount = (TextView) findViewById(R.id.payedAmount);
        payNoAmount = (TextView) findViewById(R.id.payNoAmount);
        paymentRela = (RelativeLayout) findViewById(R.id.paymentRela);
        selectPayment = (TextView) findViewById(R.id.tv4);
        flcontent = (FrameLayout) findViewById(R.id.fl_content);
        getActionTitleBar().setTitle("\u652f\u4ed8");
        // onResume registers only when not already registered, which keeps this from being
        // doubled; onDestroy unregisters.
        EventBus.getDefault().register(this);
        payUtils = PayUtils.getInstance(this);
        // true means the pay button accepts a tap; card payments set it to false while they run.
        orderPay.setTag(true);
        orderId = getIntent().getStringExtra("orderId");
        orderNum.setText(orderId);
        // Inflated without a parent so that loadUcard can later add it to fl_content.
        ucardView = LayoutInflater.from(this).inflate(R.layout.pay_ucard, null);
        ucardNo = (TextView) ucardView.findViewById(R.id.ucardNo);
        ucardAmount = (TextView) ucardView.findViewById(R.id.ucardAmount);
        paymentRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPayments();
            }
        });
        orderPay.setOnClickListener(view -> {
            UIUtils.getContext();
            LYFApplication.setMineChange(true);
            // the tag is false while a card payment is still running
            boolean tag = (boolean) view.getTag();
            // topayAmount and paymentBean are both set in the same loaded callback, so this check
            // also keeps paymentBean from being null below.
            if (tag && topayAmount != null) {
                if (paymentBean.payment.equals("ycardpay")) {
                    if (!TextUtils.isEmpty(ycardNo.getText().toString().trim()) && !TextUtils.isEmpty(ycardPassword.getText().toString().trim())) {
                        orderPay.setTag(false);
                        // Spaces are removed from the card number before sending, because the
                        // field is formatted by EditUtils.bankCardNumAddSpace; for example "1234
                        // 5678" is sent as "12345678".
                        payUtils.cardPay(paymentBean.payment, orderId, topayAmount, ycardNo.getText().toString().trim().replaceAll(" ", ""), ycardPassword.getText().toString().trim(), new PayUtils.CardPayResultCallback() {
                            @Override
                            public void result(CardPayInfoBean bean) {
                                dealCardPayResult(bean, paymentBean.payment);
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("\u8bf7\u8f93\u5165\u6216\u8005\u9009\u62e9\u7ed1\u5b9a\u4f0a\u70b9\u5361");
                    }
                } else if (paymentBean.payment.equals("ucardpay")) {
                    // If the member card info has not loaded, or its load failed, the tap does
                    // nothing.
                    if (ucardInfoBean != null) {
                        // no balance left: go to recharge instead of paying
                        if (ucardInfoBean.data.deposit <= 0) {
                            Intent intent = new Intent(this, RechargeActivity.class);
                            // The activity stops listening for payment events here, and it
                            // registers again in onResume when it comes back from recharge.
                            EventBus.getDefault().unregister(this);
                            // The extra key is spelled "despoit" exactly as the recharge screen
                            // reads it.
                            intent.putExtra("despoit", "0.0");
                            startActivity(intent);
                        } else {
                            orderPay.setTag(false);
                            // A member card payment sends no card number or password; the account
                            // is taken from the session.
                            payUtils.cardPay(paymentBean.payment, orderId, topayAmount, null, null, new PayUtils.CardPayResultCallback() {
                                @Override
                                public void result(CardPayInfoBean bean) {
                                    dealCardPayResult(bean, paymentBean.payment);
                                }
                            });
                        }
                    }
                } else if (paymentBean.payment.equals("friendpay")) {
                    // Share data comes from the order detail; the tag is not changed, so each tap
                    // opens the share again.
                    String shareTitle = mPayOrderDetailEntity.data.share.title;
                    String description = mPayOrderDetailEntity.data.share.description;
                    String image = mPayOrderDetailEntity.data.share.image;
                    String linkUrl = mPayOrderDetailEntity.data.share.linkUrl;
                    shareDetail(linkUrl, shareTitle, description, linkUrl, image);
                    // shareDetail only stores the values, and shareContent opens the share on the
                    // "wxhy" channel.
                    shareContent(linkUrl, shareTitle, description, linkUrl, image);
                } else {
                    // The tag stays true on this path; success or failure reaches the
                    // onEventMainThread handlers.
                    payUtils.pay(paymentBean.payment, orderId, topayAmount);
                }
            }
        });
        orderDetail();
    }

    public void shareContent(String targetUrl, String title, String content, String shareUrl, String imagePath) {
        // R.drawable.lyf_logo is passed along with the title, text, link and image; targetUrl is
        // not used here.
        ShareHelper share = new ShareHelper(this);
        share.setShareContent(title, content, shareUrl, imagePath, R.drawable.lyf_logo);
        share.openShare("wxhy");
    }

    public void shareDetail(String targetUrl, String title, String content, String shareUrl, String imagePath) {
        this.targetUrl = targetUrl;
        this.title = title;
        this.content = content;
        this.shareUrl = shareUrl;
        this.imagePath = imagePath;
    }


    /**
     * A non-null bean counts as success: it is logged, and the order list is opened while this
     * screen stays open and the tag stays false. A null bean sets the tag back to true so the user
     * can try again.
     */
    private void dealCardPayResult(CardPayInfoBean bean, String payment) {
        if (bean != null) {
            TalkingdataHelp.onOrderPaySucc(payment,mPayOrderDetailEntity);

            Intent intent = new Intent(this, MyorderActivity.class);
            startActivity(intent);
        } else {
            orderPay.setTag(true);
        }
    }

    /**
     * Maps a method code to the panel shown under it. Codes not listed here leave fl_content and
     * the button label unchanged.
     */
    private void paySelect(String type) {
        if (type.equals("ycardpay")) {
            ycardSelect();
        } else if (type.equals("ucardpay")) {
            loadUcard();
        } else if (type.equals("alipay")) {
            flcontent.removeAllViews();
        } else if (type.equals("chinapaymobile")) {
            flcontent.removeAllViews();
        } else if (type.equals("ccbpay")) {
            flcontent.removeAllViews();
        } else if (type.equals("wxpay")) {
            flcontent.removeAllViews();
        } else if (type.equals("allscorepay")) {
            flcontent.removeAllViews();
        } else if (type.equals("friendpay")) {
            flcontent.removeAllViews();
            // Only friend pay changes the label here; onPaymentSelected sets the default label
            // before it calls this method.
            orderPay.setText("\u53d1\u9001\u4ee3\u4ed8\u8bf7\u6c42");
        }
    }


    /**
     * A fresh panel is inflated and bound on each call, so any card number or password typed
     * before is lost when the method is chosen again.
     */
    private void ycardSelect() {
        flcontent.removeAllViews();
        ycardView = LayoutInflater.from(this).inflate(R.layout.pay_ycard, null);
        ButterKnife.bind(this, ycardView);
        EditUtils.bankCardNumAddSpace(ycardNo);
        flcontent.addView(ycardView);
        tv_ycardlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayActivity.this, MyYcardDetailActivity.class);
                // Request code 0; onActivityResult checks only resultCode, and 1007 carries the
                // card that was chosen.
                startActivityForResult(intent, 0);
            }
        });
        ycardSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty after trimming before the balance is queried.
                if (TextUtils.isEmpty(ycardNo.getText().toString().trim())) {
                    UIUtils.showToastSafe("\u4f0a\u70b9\u5361\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                if (TextUtils.isEmpty(ycardPassword.getText().toString().trim())) {
                    UIUtils.showToastSafe("\u4f0a\u70b9\u5361\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                searchYcard();
            }
        });
    }

    private void orderDetail() {
        // createLoadedView cancels this dialog.
        ProgressDialogUtils.showDialog(this, null);
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                // The amounts are shown exactly as the server strings, with a currency sign in
                // front.
                payedAmount.setText("\uffe5" + mPayOrderDetailEntity.data.payed);
                payNoAmount.setText("\uffe5" + mPayOrderDetailEntity.data.topay);
                topayAmount = mPayOrderDetailEntity.data.topay;
                paymentBeans = mPayOrderDetailEntity.data.paymentList;
                // The preselected method is built from the order's own fields, not taken from the
                // list; initPayments later marks the matching list entry by its payment code.
                paymentBean = new PaymentBean();
                paymentBean.name = mPayOrderDetailEntity.data.paymethod;
                paymentBean.payment = mPayOrderDetailEntity.data.payment;
                selectPayment.setText(paymentBean.name);
                paySelect(paymentBean.payment);
                // Returns null because this callback only fills views that already exist.
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                // "payinfoonly" asks for just the payment part of the order detail.
                map.put("method", "order.detail");
                map.put("order_id", orderId);
                map.put("fields", "payinfoonly");
                PayOrderDetailProtocol payOrderDetailProtocol = new PayOrderDetailProtocol(PayActivity.this);
                payOrderDetailProtocol.HOST = SnapdragonPhp.getOrderDetail;
                mPayOrderDetailEntity = payOrderDetailProtocol.load("orderdetail" + orderId, map);
                if (mPayOrderDetailEntity == null) {
                    return LoadResult.ERROR;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();
    }

    /**
     * Queries a stored-value card's balance with the typed number and password; the password is
     * sent encrypted with ThreeDes.encryResult. An empty deposit hides the balance row instead of
     * showing a blank amount.
     */
    private void searchYcard() {
        ProgressDialogUtils.showDialog(this, null);
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                if (!TextUtils.isEmpty(ycardDetailBean.data.deposit)) {
                    cardMoney.setVisibility(View.VISIBLE);
                    yicardInfo.setText("\uffe5" + ycardDetailBean.data.deposit);
                } else {
                    cardMoney.setVisibility(View.GONE);
                }
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "ycard.detail");
                map.put("ycardno", ycardNo.getText().toString().trim().replaceAll(" ", ""));
                map.put("ycardpwd", ThreeDes.encryResult(ycardPassword.getText().toString().trim()));
                YcardDetailProtocol ycardDetailProtocol = new YcardDetailProtocol(PayActivity.this);
                ycardDetailProtocol.HOST = RunaboutPhp.ycardQuery;
                ycardDetailBean = ycardDetailProtocol.load("ycard", map);
                if (ycardDetailBean == null) {
                    return LoadResult.ERROR;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();
    }

    private void loadUcard() {
        // The panel is shown at once, and its number and balance are filled when the load
        // finishes.
        flcontent.removeAllViews();
        flcontent.addView(ucardView);
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                ucardNo.setText(ucardInfoBean.data.ucardno);
                ucardAmount.setText("\uffe5" + ucardInfoBean.data.deposit);
                // Uses the same deposit <= 0 test as the click handler, so the label matches what
                // a tap will do: open recharge or pay.
                if (ucardInfoBean.data.deposit <= 0){
                    orderPay.setText("\u5145\u503c");
                }else {
                    orderPay.setText("\u786e\u8ba4\u652f\u4ed8");
                }
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "member.detail");
                map.put("fields", "ucardonly");
                UcardInfoProtocol ucardInfoProtocol = new UcardInfoProtocol(PayActivity.this);
                // The member card info comes from the member detail call, limited by "ucardonly".
                ucardInfoProtocol.HOST = RunaboutPhp.memberDetail;
                ucardInfoBean = ucardInfoProtocol.load("ucardinfo", map);
                if (ucardInfoBean == null) {
                    return LoadResult.ERROR;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();
    }

    /**
     * Marks the list entry whose code equals the order's current payment code and opens the picker
     * popup; PaymentItemClickDeal sends the tapped index to onPaymentSelected.
     */
    private void initPayments() {
        // A null or empty list makes a tap on the method row do nothing.
        if (paymentBeans != null && paymentBeans.size() > 0) {
            String[] texts = new String[paymentBeans.size()];
            for (int i = 0; i < paymentBeans.size(); i++) {
                texts[i] = paymentBeans.get(i).name;
            }

            for (int i = 0; i < paymentBeans.size(); i++) {
                if (mPayOrderDetailEntity.data.payment.equals(paymentBeans.get(i).payment)) {
                    paymentBeans.get(i).isCheck = true;
                } else {
                    paymentBeans.get(i).isCheck = false;
                }
            }
            PopWindowsUtils.popwindow(this, paymentBeans, "\u652f\u4ed8\u65b9\u5f0f", PaymentItemClickDeal.create(this));
        }
    }

    /**
     * Resets the busy tag and the label first, so that paySelect or loadUcard can then change the
     * label for friend pay or member card. The choice is stored in
     * mPayOrderDetailEntity.data.payment so the next initPayments marks it. For example, index 2
     * of 4 sets isCheck true only on entry 2.
     */
    final void onPaymentSelected(int selectId){
        orderPay.setTag(true);
        orderPay.setText("\u786e\u8ba4\u652f\u4ed8");
        paymentBean = paymentBeans.get(selectId);
        selectPayment.setText(paymentBean.name);
        paySelect(paymentBean.payment);
        if (selectId >= 0 && selectId <= paymentBeans.size()) {
            mPayOrderDetailEntity.data.payment = paymentBeans.get(selectId).payment;
            for (int i = 0; i < paymentBeans.size(); i++) {
                if (selectId == i) {
                    paymentBeans.get(i).isCheck = true;
                } else {
                    paymentBeans.get(i).isCheck = false;
                }
            }
        }
    }

    /**
     * A null event is ignored. On success the success screen is opened with orderId and this
     * screen finishes; on failure the tag is set back to true.
     */
    public void onEventMainThread(Result bean) {
        if (bean == null) return;
        if (bean.success) {
            TalkingdataHelp.onOrderPaySucc(LoginHelper.getUserName(),mPayOrderDetailEntity);
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, 0);
            finish();
        } else {
            orderPay.setTag(true);
        }
    }

    /**
     * Code 0 means success and follows the same path as a successful Result. Any other code only
     * shows the server's message and leaves the tag as it is.
     */
    public void onEventMainThread(ReusltBean bean) {
        switch (bean.code) {
            case 0:
                TalkingdataHelp.onOrderPaySucc(LoginHelper.getUserName(),mPayOrderDetailEntity);
                UIUtils.showToastSafe("\u652f\u4ed8\u6210\u529f");
                Intent intent = new Intent(this, PaySuccessActivity.class);
                intent.putExtra("orderId", orderId);
                startActivityForResult(intent, 0);
                finish();
                break;
            default:
                UIUtils.showToastSafe(bean.message);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch checks resultCode, not requestCode. 1001 passes the result up and closes this
        // screen. 1007 needs data holding a serializable "bean", and the card panel must already
        // be bound.
        switch (resultCode) {
            case 1001:
                setResult(1001);
                finish();
                break;
            case 1007:
                cardCouponBean = (CardCouponListEntity.DataEntity)
                        data.getSerializableExtra("bean");

                ycardNo.setText(cardCouponBean.cardno);

                // The stored password is decrypted with ThreeDes.decryptResult so the form holds
                // plain text, which cardPay and searchYcard then send.
                ycardPassword.setText(ThreeDes.decryptResult(cardCouponBean.pwd));

                // The balance shown belonged to the card queried before, so it is hidden until the
                // new card is searched.
                cardMoney.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again after the recharge path unregistered, and skips this when already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reloads the member card balance so that a recharge shows its new deposit and the button
        // label; paymentBean stays null until the order detail has loaded.
        if (paymentBean != null && "ucardpay".equals(paymentBean.payment)) {
            loadUcard();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
