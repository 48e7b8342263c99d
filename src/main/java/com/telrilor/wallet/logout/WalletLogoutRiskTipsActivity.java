package com.telrilor.wallet.logout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.wallet.R;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.logout.bean.LogoutPreCancelResult;
import com.telrilor.wallet.logout.mvp.WalletLogoutContact;
import com.telrilor.wallet.logout.mvp.WalletLogoutM;
import com.telrilor.wallet.logout.mvp.WalletLogoutP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Describe : 注销风险提示介绍
 */
public class WalletLogoutRiskTipsActivity extends CommonActivity<WalletLogoutM, WalletLogoutP> implements WalletLogoutContact.IWalletLogoutV {

    private TextView tv_risk_tips_content;
    private TextView tv_risk_tips;
    private TextView bt_logout;
    private CountDownTimer countDownTimer;

    @Override
    public void initData(Context context) {
        // The reply comes back through showLogoutRiskTips.
        mPresenter.getWalletText("0000");
    }

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_logout_risk_tips;
    }

    @Override
    public void initView(Activity context) {
        setTitleText(getString(R.string.logout_risk_tips));
        setTitleLineGone(View.GONE);
        tv_risk_tips_content = context.findViewById(R.id.tv_risk_tips_content);
        tv_risk_tips = context.findViewById(R.id.tv_risk_tips);
        bt_logout = context.findViewById(R.id.bt_logout);
        bt_logout.setOnClickListener(this);
        startCountDownTime();
    }

    /*** 刷新倒计时 */
    private void startCountDownTime() {
        // Cancelling any earlier timer first stops two countdowns from writing to the label at the
        // same time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The countdown runs ten seconds in total with a tick each second. The label shows whole
        // seconds through integer division, so 9400 ms left reads 9s.
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                bt_logout.setText(String.format(Locale.CHINA, "已确认风险，确定继续(%ds)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                bt_logout.setText("已确认风险，确定继续");
                // This is the only place the button is enabled, once the full countdown has run.
                bt_logout.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    /*** 页面销毁 */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks do not update views of a destroyed page.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == bt_logout) {
            mPresenter.checkpreCancel();
        }
    }

    @Override
    public void showLogoutRiskTips(List<WalletTextBean> walletTextBeanList) {
        // Only the first entry is used. A null or empty list leaves the text the layout already
        // shows.
        if (walletTextBeanList != null && walletTextBeanList.size() > 0) {
            WalletTextBean walletTextBean = walletTextBeanList.get(0);
            tv_risk_tips.setText(walletTextBean.getTitle());
            tv_risk_tips_content.setText(walletTextBean.getContent());
        }
    }

    @Override
    public void showCheckCancel(boolean success, ArrayList<String> failList) {
        if (success) {
            // A passed check goes on to the verification route. Otherwise the reasons are sent
            // under the "data" key that the failure list page reads.
            JumpUtils.toActivity("lyf://walletlogout");
        } else {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("data", failList);
            JumpUtils.toActivity("lyf://walletlogoutfaillist", bundle);
        }
    }

    /**
     * The pre-cancel and cancel callbacks are not used on this page.
     */
    @Override
    public void showRreCancel(boolean success, LogoutPreCancelResult logoutPreCancelResult) {

    }

    @Override
    public void showCancel(boolean success, String message) {

    }
}
