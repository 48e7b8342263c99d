/*
 * Tops up a member card balance. The screen shows the balance passed in the "despoit" extra and
 * loads the payment methods from the server through a LoadingPage, selecting the first one. The
 * user can pick another method from a popup. On pay, the typed amount is checked and handed to
 * RechargePayUtils. The payment outcome comes back as an EventBus event, either a Result or a
 * ReusltBean. On success, resultData adds the amount to the balance, stores the sum and closes the
 * screen. Registration in onCreate and unregistration in onDestroy limit event delivery to the
 * screen's lifetime.
 */
package com.telrilor.app.activity.member.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrilor.app.LYFApplication;
import com.telrilor.app.activity.member.redpacket.MyRedenvelopesActivity;
import com.telrilor.app.api.MenasorPhp;
import com.telrilor.app.entity.php.PaymentBean;
import com.telrilor.app.entity.php.PaymentsBean;
import com.telrilor.app.entity.php.ReusltBean;
import com.telrilor.app.utils.ArithUtils;
import com.telrilor.app.utils.PopWindowsUtils;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.RechargePayUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.alipay.Result;
import com.telrilor.app.utils.protocol.PaymentProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umaman.telrilor.R;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会员卡充值
 */
public class RechargeActivity extends ActionBarActivity {

    @Bind(R.id.paymentRela)
    RelativeLayout paymentRela;
    @Bind(R.id.lendMoney)
    TextView lendMoney; //余额
    @Bind(R.id.rechargeMoney)
    EditText rechargeMoney;  //充值金额
    @Bind(R.id.pay)
    TextView pay;  //结算
    @Bind(R.id.tv4)
    TextView selectPayment;

    /**
     * Stays null until load fetches the list; load skips the request once this is set.
     */
    PaymentsBean paymentsBean;
    /**
     * The chosen payment method. It is null until the list loads non-empty or the user picks one,
     * and the pay button refuses to pay while it is null.
     */
    PaymentBean paymentBean;
    @Bind(R.id.tv_red)
    TextView mTvRed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle("充值");
        setContentView(R.layout.ucard_recharge);
        ButterKnife.bind(this);
        // resultData later parses this with Double.parseDouble, so it must be numeric by the time
        // a payment succeeds.
        despoit = getIntent().getStringExtra("despoit");
        lendMoney.setText("￥" + despoit);

        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The amount must parse to more than 0 and less than 3000: "2999.5" passes, while "3000",
        // "0" and "abc" (which parses to 0) are rejected. The amount is checked before the payment
        // method, so a bad amount shows its message even with no method chosen.
        pay.setOnClickListener(v -> {
            topayAmount = rechargeMoney.getText().toString();
            if (!TextUtils.isEmpty(topayAmount) && parseAmount(topayAmount) > 0 && parseAmount(topayAmount) < 3000) {
                if (paymentBean == null) {
                    UIUtils.showToastSafe("请选择支付方式");
                    return;
                }
                // The amount goes on as the typed string, and the field topayAmount keeps it for
                // resultData when the outcome event arrives.
                RechargePayUtils.getInstance(RechargeActivity.this).pay(paymentBean.payment, topayAmount);
                LYFApplication.setMineChange(true);
            } else {
                UIUtils.showToastSafe("请输入充值金额或者金额不对");

            }

        });

        paymentRela.setOnClickListener(v -> {
            if (paymentsBean != null && paymentsBean.data != null && paymentsBean.data.size() > 0) {
                String texts[] = new String[paymentsBean.data.size()];
                for (int i = 0; i < paymentsBean.data.size(); i++) {
                    texts[i] = paymentsBean.data.get(i).name;
                }

                // selectId is the index of the tapped row in paymentsBean.data; the loop then
                // leaves only that item with isCheck set.
                PopWindowsUtils.popwindow(RechargeActivity.this, paymentsBean.data, "支付方式", selectId -> {
                    paymentBean = paymentsBean.data.get(selectId);
                    selectPayment.setText(paymentBean.name);

                    for (int i = 0; i < paymentsBean.data.size(); i++) {
                        if (selectId == i) {
                            paymentsBean.data.get(i).isCheck = true;

                        } else {
                            paymentsBean.data.get(i).isCheck = false;
                        }
                    }
                });

            }
        });
        initPayments();
    }

    String topayAmount;
    String despoit;

    /**
     * Non-numeric text returns 0, which the caller's greater-than-zero test rejects; "NaN" parses
     * to NaN, which fails that test as well.
     */
    private static double parseAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The new balance is the sum of the starting balance and the paid amount (for example "50"
     * plus "20") via ArithUtils.add. It is shown with a ￥ prefix and saved under the preference
     * key "topayAmout" before the screen closes.
     */
    void resultData() {
        lendMoney.setText("￥" + ArithUtils.add(Double.parseDouble(despoit), Double.parseDouble(topayAmount)));
        PreferenceUtils.edit().putString("topayAmout", ArithUtils.add(Double.parseDouble(despoit), Double.parseDouble(topayAmount))).apply();
        finish();
    }

    /**
     * The result text is shown when success is false; a null event is ignored.
     */
    public void onEventMainThread(Result bean) {

        if (bean != null) {

            if (bean.success) {
                LYFApplication.setMineChange(true);
                UIUtils.showToastSafe("支付成功");
                resultData();

            } else {
                UIUtils.showToastSafe(bean.result);
            }

        }
    }


    /**
     * Code 0 means success and takes the same path as a successful Result; any other code shows
     * the server's message.
     */
    public void onEventMainThread(ReusltBean bean) {

        switch (bean.code) {

            case 0:
                LYFApplication.setMineChange(true);

                UIUtils.showToastSafe("支付成功");
                resultData();
                break;

            default:
                Toast.makeText(this, bean.message, Toast.LENGTH_SHORT).show();

                break;
        }

    }


    /**
     * The progress dialog opened here is closed in createLoadedView. load fills paymentsBean, and
     * createLoadedView then preselects the first method; it returns no view.
     */
    void initPayments() {
        ProgressDialogUtils.showDialog(this, null);
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                if (paymentsBean != null && paymentsBean.data != null && paymentsBean.data.size() > 0) {
                    paymentBean = paymentsBean.data.get(0);
                    paymentsBean.data.get(0).isCheck = true;
                    selectPayment.setText(paymentBean.name);
                }
                return null;
            }

            @Override
            public LoadResult load() {
                if (paymentsBean == null) {
                    Map<String, String> postParams = new ConcurrentHashMap<>();
                    postParams.put("method", "paycenter.payments");
                    postParams.put("ordertype", "virtual");
                    PaymentProtocol paymentProtocol = new PaymentProtocol(RechargeActivity.this);
                    paymentProtocol.HOST = MenasorPhp.getPayList;
                    paymentsBean = paymentProtocol.load("virtual", postParams);
                    // A null response yields EMPTY, leaving paymentBean null, so pay keeps asking
                    // for a payment method.
                    if (paymentsBean == null) {
                        return LoadResult.EMPTY;
                    } else {
                        return LoadResult.SUCCEED;
                    }
                }
                return LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }


    /**
     * A returned result code of 1001 is passed on to this screen's caller and the screen closes;
     * other codes change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1001:
                setResult(1001);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscriber is unregistered so payment events no longer reach this destroyed screen;
        // the view fields are then cleared.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }


    /**
     * Opens the red envelope list without expecting a result back.
     */
    @OnClick(R.id.tv_red)
    public void red() {
        startActivity(new Intent(RechargeActivity.this, MyRedenvelopesActivity.class));
    }
}
