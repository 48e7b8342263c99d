/*
 * Shows the Y-card balance and a field for a recharge amount. The balance comes first from an
 * intent extra and is then refreshed through the presenter on every resume, with setYCardBalance
 * receiving the result. A valid amount goes to the pay route together with an order type and
 * tracking data.
 */
package com.telrilor.user.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.router.RouterUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.user.R;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.fragment.BaseWalletActivity;
import com.telrilor.user.presenter.MineWalletM;
import com.telrilor.user.presenter.MineWalletP;
import com.telrilor.user.utils.AmountUtils;

/**
 * 悠点卡
 **/
public class MineWalletYCardActivity extends BaseWalletActivity<MineWalletM, MineWalletP> implements View.OnClickListener {
    private TextView mTvYcardBalance;
    private EditText mTvRechargeAmount;

    private TextView mTvRecharge;

    @Override
    public int bindLayout() {
        return R.layout.user_activity_mine_wallety_card;
    }

    @Override
    public void initView(Activity act) {
        mTvYcardBalance = findViewById(R.id.tv_ycard_balance);
        mTvRechargeAmount = findViewById(R.id.tv_recharge_amount);
        mTvRecharge = findViewById(R.id.tv_recharge);
        initTitle();
        setTitleText("悠点卡");
        rightView.setText("充值记录");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without this extra, the layout's own balance text stays until the refresh arrives.
            mTvYcardBalance.setText(bundle.getString("wallet_ycardbalance","0"));
        }
        rightView.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, for example after the pay screen closes.
        mPresenter.getYCardBalance();
    }

    @Override
    public void onClick(View v) {

        // Base click handling runs first for the shared title views.
        super.onClick(v);
        if (v.getId() == R.id.common_right_tv) {
           RouterUtil.navigation(this, "/user/activity/wallet/MineWalletYCardRecordActivity");
        } else if (v.getId() == R.id.tv_recharge) {
            // The amount helper is applied to the field before its text is read.
            AmountUtils.afterDotTwo(mTvRechargeAmount);
            String amount = mTvRechargeAmount.getText().toString().trim();
            // Checks run in this order: empty text, then zero or negative, then above 3000. For
            // example, "3000" passes, "3000.01" is rejected, and "0" gets the invalid-amount
            // message.
            if (!TextUtils.isEmpty(amount)) {
                double amountDouble;
                try {
                    amountDouble = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    amountDouble = 0;
                }
                if (amountDouble <= 0) {
                    ToastLibUtils.show("请输入正确的充值金额");
                } else if (amountDouble > 3000) {
                    ToastLibUtils.show("充值金额不可超过3000元");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("amount", amount);//订单金额
                    bundle.putString("orderType", "1");//orderType	1:悠点卡充值
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("悠点卡", "", "", "APP", "充值"));
                    // The amount is passed on as the trimmed string, not as the parsed number.
                    JumpUtils.toActivity("lyf://pay", bundle);
                 }
            } else {
                ToastLibUtils.show("请输入充值金额");
            }
          }
    }

    @Override
    public void onNetStart(String url, String msg) {
        super.onNetStart(url, msg);
        // Every request start shows the loading view.
        showLoading();
    }

    @Override
    public void initData(Context context) {
    }

    @Override
    public void setYCardBalance(MyWalletBean bean) {
        // A null or empty balance shows "0".
        mTvYcardBalance.setText(TextUtils.isEmpty(bean.yCardBalance)?"0":bean.yCardBalance);
    }

    @Override
    public void showUserBindECard(UserBindECardBean bean) {

    }
}
