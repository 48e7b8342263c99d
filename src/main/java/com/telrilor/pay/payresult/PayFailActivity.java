/*
 * Shows the unfinished-payment screen for one order and lets the user restart payment. initData
 * reads the order fields from the launching intent. onResume then either hides both text views
 * when there is no order code, or requests the order detail, which starts a countdown to the
 * order's cancel time and fills in a missing amount or user id. Tapping the pay-again view packs
 * those fields into a bundle, routes to the payment page and closes this screen. The timer field
 * is shared by runTime and onDestroy, so at most one countdown runs and it stops with the
 * activity.
 */
package com.telrilor.pay.payresult;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBean;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.pay.PayApi;
import com.telrilor.pay.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付未完成界面
 *
 */
@Deprecated
public class PayFailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_pay_again;
    private TextView tv_payfail;

    private String orderId;
    private String orderMoney;
    private String orderType;
    private String takeURL;
    private String h2BackUrl;
    private String userId;
    /**
     * Holds the running countdown; it is replaced on every successful detail response and
     * cancelled in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    public int bindLayout() {
        return R.layout.pay_activity_pay_fail;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText(getString(R.string.pay_status_title));
        tv_pay_again = (TextView) findViewById(R.id.tv_pay_again);
        tv_payfail = (TextView) findViewById(R.id.tv_payfail);

        tv_pay_again.setOnClickListener(this);
        tv_payfail.setOnClickListener(this);
    }

    @Override
    public void initData(Context context) {
        //取出订单编号
        userId = getIntent().getStringExtra("user_id");
        orderId = getIntent().getStringExtra("orderCode");
        orderMoney = getIntent().getStringExtra("amount");
        orderType = getIntent().getStringExtra("orderType");
        takeURL = getIntent().getStringExtra("TakeURL");
        h2BackUrl = getIntent().getStringExtra("backUrl");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without an order code there is nothing to query or pay again, so both actions are
        // hidden. With one, the detail is refetched on every resume, which restarts the countdown
        // each time.
        if (TextUtils.isEmpty(orderId)) {
            tv_payfail.setVisibility(View.GONE);
            tv_pay_again.setVisibility(View.GONE);
        } else {
            getCancelTime();
        }
    }

    /**
     * 获取订单详情
     */
    private void getCancelTime() {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", orderId);
        params.put("v", "2.0");
        params.put("sceneType", "1");

        RxManager.getInstance().addObserver(
                RetrofitManager.getApiService(PayApi.class).orderDetail(params)
                , new RxObservableListener<BaseResponse<PaySuccessInfoBean>>(this) {
                    @Override
                    public void onNext(BaseResponse<PaySuccessInfoBean> baseResponse) {
                        // Only a response with code "0" and a non-null body is used; any other
                        // result leaves the text unchanged and starts no countdown.
                        if (baseResponse != null && "0".equals(baseResponse.code) && baseResponse.getData() != null) {
                            runTime(baseResponse.getData().cancelTime);
                            // Values from the intent take priority; the server's amount and user
                            // id only fill empty fields, so the pay-again bundle carries as much
                            // as is known.
                            if(TextUtils.isEmpty(orderMoney)){
                                orderMoney = baseResponse.getData().amount;
                            }

                            if(TextUtils.isEmpty(userId)){
                                userId = baseResponse.getData().userId;
                            }

                        }
                    }
                });
    }

    /**
     * 显示支付倒计时
     */
    public void runTime(long cList) {
        // 重复进入页面时先停掉上一个倒计时
        if (timer != null) {
            timer.cancel();
        }
        // cancelTime is treated as seconds and the timer ticks once per second, so a value of 90
        // gives a 90000 ms countdown.
        timer = new CountDownTimer(cList * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick rebuilds the whole message as prefix, the remaining milliseconds
                // formatted by DateTimeUtils.formatTime, and suffix.
                tv_payfail.setText(getString(R.string.unpay_please)
                        + DateTimeUtils.formatTime(millisUntilFinished)
                        + getString(R.string.complete_the_payment));
            }

            @Override
            public void onFinish() {

                // When the countdown runs out, the text switches to the automatic-cancel message
                // and stays there.
                tv_payfail.setText(R.string.order_automatic_cancel);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further tick callbacks so they no longer write to the view after the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(tv_pay_again)) {
            //返回去再去付款一次

            Bundle bundle = new Bundle();
            bundle.putString("user_id", userId);
            bundle.putString("orderCode", orderId);
            bundle.putString("amount", orderMoney);
            bundle.putString("backUrl", h2BackUrl);
            bundle.putString("orderType", orderType);
            // An orderType of exactly "1" sends isfromNative 0; every other value, including empty
            // or null, sends 1.
            if (!TextUtils.isEmpty(orderType) && ("1".equals(orderType))) {
                bundle.putInt("isfromNative", 0);

            } else {
                bundle.putInt("isfromNative", 1);
            }
            // Tags the jump for tracking with this page and the pay-again action.
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("支付失败", "", "", "APP", "重新支付"));
            JumpUtils.toActivity("lyf://pay", bundle);

            // Closes this screen, so going back from the payment page does not return here.
            finish();

        }
    }
}
