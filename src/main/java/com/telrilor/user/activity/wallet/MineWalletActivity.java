/*
 * Shows the user's wallet: Y card and E card balances plus entries that lead to payment code, bank
 * cards, Y beans, points, coupons and gift certificates. initData asks the presenter for wallet
 * data, onNetStart shows loading while a request runs, and the presenter calls setWalletView,
 * which keeps the bean and fills both balances. onClick sends each tapped entry to an H5 page, a
 * router path or an app link; the Y bean and points entries share one screen and pass it the last
 * loaded balance.
 */
package com.telrilor.user.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.router.RouterUtil;
import com.telrilor.user.R;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.fragment.BaseWalletActivity;
import com.telrilor.user.presenter.MineWalletM;
import com.telrilor.user.presenter.MineWalletP;

public class MineWalletActivity extends BaseWalletActivity<MineWalletM, MineWalletP> {
    private LinearLayout llYcard;
    private LinearLayout llEcard;
    /**
     * Last data given to setWalletView; null until the first response, and onClick then passes "0"
     * as the balance.
     */
    private MyWalletBean myWalletBean;
    private TextView tvYcardBalance;
    private TextView tvYcard;
    private TextView tvEcardBalance;
    private TextView tvEcard;
    private RelativeLayout rlPay;
    private ImageView ivPay;
    private RelativeLayout rlBankCard;
    private ImageView ivBank;
    private RelativeLayout rlYidou;
    private ImageView ivYidou;
    private RelativeLayout rlJifen;
    private ImageView ivJifen;
    private RelativeLayout rlCheck;
    private ImageView ivCheck;
    private RelativeLayout rlCoupon;
    private ImageView ivCoupon;
    private RelativeLayout rlGiftCertificates;
    private ImageView ivGiftCertificates;
    private RelativeLayout rlBlessing;
    private ImageView ivBlessing;

    @Override
    public int bindLayout() {
        return R.layout.user_activity_mine_wallet;
    }

    @Override
    public void initView(Activity activity) {
        llYcard = findViewById(R.id.ll_ycard);
        llEcard = findViewById(R.id.ll_ecard);
        tvYcardBalance = findViewById(R.id.tv_ycard_balance);
        tvYcard = findViewById(R.id.tv_ycard);
        tvEcardBalance = findViewById(R.id.tv_ecard_balance);
        tvEcard = findViewById(R.id.tv_ecard);
        rlPay = findViewById(R.id.rl_pay);
        ivPay = findViewById(R.id.iv_pay);
        rlBankCard = findViewById(R.id.rl_bank_card);
        ivBank = findViewById(R.id.iv_bank);
        rlYidou = findViewById(R.id.rl_yidou);
        ivYidou = findViewById(R.id.iv_yidou);
        rlJifen = findViewById(R.id.rl_jifen);
        ivJifen = findViewById(R.id.iv_jifen);
        rlCheck = findViewById(R.id.rl_check);
        ivCheck = findViewById(R.id.iv_check);
        rlCoupon = findViewById(R.id.rl_coupon);
        ivCoupon = findViewById(R.id.iv_coupon);
        rlGiftCertificates = findViewById(R.id.rl_gift_certificates);
        ivGiftCertificates = findViewById(R.id.iv_gift_certificates);
        rlBlessing = findViewById(R.id.rl_blessing);
        ivBlessing = findViewById(R.id.iv_blessing);

        initTitle();
        setTitleText("我的钱包");//设置标题

        // Only these eight entries get this activity as their click listener; the other rows found
        // above have no handler set here.
        llEcard.setOnClickListener(this);
        llYcard.setOnClickListener(this);
        rlPay.setOnClickListener(this);
        rlBankCard.setOnClickListener(this);
        rlYidou.setOnClickListener(this);
        rlJifen.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        rlGiftCertificates.setOnClickListener(this);
    }

    @Override
    public void initData(Context context) {
        mPresenter.getMyWalletView();
    }

    @Override
    public void onClick(View v) {
        // Base class handling runs first, then the view id picks the destination; ids not matched
        // below do nothing more here.
        super.onClick(v);
        if (v.getId() == R.id.ll_ycard) {
            JumpUtils.toWebActivity(this, HttpConfig.H5URL + "/activity/bank/recharge2");
        } else if (v.getId() == R.id.ll_ecard) {
            RouterUtil.navigation(MineWalletActivity.this, "/user/activity/wallet/MineWalletECardActivity");
        } else if (v.getId() == R.id.rl_pay) {
            JumpUtils.toWebActivity(this, HttpConfig.H5URL + "/my/my-paycode.html", true, "付款码");
        } else if (v.getId() == R.id.rl_bank_card) {
            JumpUtils.toWebActivity(this, HttpConfig.H5URL + "/my/paycodebank-list.html", true, "银行卡");
        } else if (v.getId() == R.id.rl_yidou) {
            Bundle bundle = new Bundle();
            // Both entries open the same screen and differ only in this int: 2 goes with the yBean
            // balance here, 1 with the point balance in the next branch.
            bundle.putInt("wallet_ybean_jifen", 2);
            bundle.putString("wallet_ybean_jifen_balance", myWalletBean != null ? myWalletBean.yBean : "0");
            RouterUtil.navigation(MineWalletActivity.this, "/user/activity/wallet/MineWalletYBeanOrIntegralActivity", bundle);
        } else if (v.getId() == R.id.rl_jifen) {
            Bundle bundle = new Bundle();
            bundle.putInt("wallet_ybean_jifen", 1);
            bundle.putString("wallet_ybean_jifen_balance", myWalletBean != null ? myWalletBean.point : "0");
            RouterUtil.navigation(MineWalletActivity.this, "/user/activity/wallet/MineWalletYBeanOrIntegralActivity", bundle);
        } else if (v.getId() == R.id.rl_coupon) {
            // Coupons open through an app link instead of a web page or router path.
            JumpUtils.toActivity("lyf://coupon");
        } else if (v.getId() == R.id.rl_gift_certificates) {
            JumpUtils.toWebActivity(this, HttpConfig.H5URL + "/my/pickup-goods.html");
        }
    }

    @Override
    public void onNetStart(String url, String methodName) {
        super.onNetStart(url, methodName);
        // Every request started for this screen shows the loading indicator after the base
        // handling.
        showLoading();
    }

    @Override
    public void setWalletView(MyWalletBean data) {
        myWalletBean = data;
        // Null or empty balances show "0"; data itself must not be null because its fields are
        // read directly.
        tvYcardBalance.setText(TextUtils.isEmpty(data.yCardBalance) ? "0" : data.yCardBalance);//设置Y卡余额
        tvEcardBalance.setText(TextUtils.isEmpty(data.eCardBalance) ? "0" : data.eCardBalance);//设置E卡余额
    }

    @Override
    public void showUserBindECard(UserBindECardBean userBindECardBean) {

    }
}
