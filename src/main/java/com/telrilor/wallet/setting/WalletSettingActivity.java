/*
 * Shows the wallet payment settings page, whose rows open the password, no-password-pay, payment
 * order, help and cancellation screens. On load and after each change it asks LYFPayService for
 * the wallet status. It keeps the returned WalletUserInfoBean and uses its isSetPayPwd flag both
 * for the status label and to choose where the password row leads. Enabling no-password pay runs
 * in order: a result carrying the password arrives for request 10004, the presenter fetches the
 * risk text, showNoPwdPay shows that text in a bottom popup, and confirming sends the enable
 * request, whose reply reloads the status.
 */
package com.telrilor.wallet.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.wallet.OnWalletUserInfoDialogCallBack;
import com.telrilor.library.commons.bean.wallet.WalletCallBack;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.LYFPayService;
import com.telrilor.wallet.R;
import com.telrilor.wallet.common.WalletConstant;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.setting.mvp.WalletSetting;
import com.telrilor.wallet.setting.mvp.WalletSettingM;
import com.telrilor.wallet.setting.mvp.WalletSettingP;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 支付设置界面
 */
public class WalletSettingActivity extends CommonActivity<WalletSettingM, WalletSettingP> implements WalletSetting.WalletSettingV {

    private TextView tv_pwd_setting_title;
    private TextView tv_pwd_setting_status;
    private TextView tv_no_pwd_pay_setting_title;
    private TextView tv_pay_type_sort_setting_title;
    private TextView tv_problem_title;
    private TextView tv_logout_title;

    private View v_background;
    private LinearLayout ll_root;

    /**
     * The dialog that LYFPayService reports through onShow, kept so it can be dismissed on reload
     * and on destroy.
     */
    private Dialog openDialog;
    /**
     * Last wallet status from initData. It stays null until the first successful callback, and
     * while it is null the password row ignores taps and refreshView does nothing.
     */
    private WalletUserInfoBean walletUserInfoBean;

    /**
     * Set only from the 10004 result. showNoPwdPay refuses to run while it is empty, and
     * operateNoPayPay sends it as payPwd.
     */
    private String pwd;//免密支付密码

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_setting;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("支付管理");
        tv_pwd_setting_title = activity.findViewById(R.id.tv_pwd_setting_title);
        tv_pwd_setting_status = activity.findViewById(R.id.tv_pwd_setting_status);
        tv_no_pwd_pay_setting_title = activity.findViewById(R.id.tv_no_pwd_pay_setting_title);
        tv_pay_type_sort_setting_title = activity.findViewById(R.id.tv_pay_type_sort_setting_title);
        tv_problem_title = activity.findViewById(R.id.tv_problem_title);
        tv_logout_title = activity.findViewById(R.id.tv_logout_title);

        v_background = activity.findViewById(R.id.v_background);
        ll_root = activity.findViewById(R.id.ll_root);

        // All rows share this activity's onClick, which tells them apart by comparing the view
        // instance.
        tv_pwd_setting_title.setOnClickListener(this);
        tv_problem_title.setOnClickListener(this);
        tv_logout_title.setOnClickListener(this);
        tv_pay_type_sort_setting_title.setOnClickListener(this);
        tv_no_pwd_pay_setting_title.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        try {
            if (view == tv_pwd_setting_title) {
                // Until the status has loaded it is unknown whether a password exists, so the tap
                // is ignored instead of picking a destination.
                if(walletUserInfoBean == null){
                    return;
                }
                if (walletUserInfoBean.isSetPayPwd()) {//已设置密码
                    JumpUtils.toActivity("lyf://walletpasswordmanager");
                } else {//未设置密码 支付密码设置
                    // With no password yet, the setting screen opens with the set type and request
                    // code 10003, so onActivityResult can reload the status when it returns
                    // RESULT_OK.
                    Bundle bundle = new Bundle();
                    bundle.putInt("WALLET_SETTING_PWD_TYPE",WalletConstant.WALLET_PWD_TYPE_SET);
                    JumpUtils.startActivityForResult(this,10003,"lyf://paypasswordsetting",bundle);
                }
            } else if (view == tv_no_pwd_pay_setting_title) {
                JumpUtils.toActivity("lyf://walletpwd");
            } else if (view == tv_problem_title) {
                //钱包常见问题
                JumpUtils.toWebActivity(this, Constants.wallet.WALLET_PROBLEM);
            } else if (view == tv_logout_title) {
                //跳转钱包注销
                JumpUtils.toActivity("lyf://walletcancellation");
            } else if(view == tv_pay_type_sort_setting_title){
                JumpUtils.toActivity("lyf://walletpaysort");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {
        try {
            // Closes a dialog left from an earlier call, because initData runs again after
            // password setting and after each no-password-pay request.
            dismissDialog(openDialog);

            // The pay service is looked up through ARouter by path. If it resolves to null,
            // nothing loads and walletUserInfoBean keeps its old value.
            LYFPayService lyfPayService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
            if (lyfPayService != null) {
                //拉取钱包状态，取消弹窗时关闭当前页面
                lyfPayService.getWalletOpenStatus(this, false, false, new WalletCallBack<WalletUserInfoBean>() {
                    @Override
                    public void callBack(boolean success, WalletUserInfoBean walletUserInfoBean, String message) {
                        if (success && walletUserInfoBean != null) {
                            // The reply can arrive after the page started closing, and skipping it
                            // avoids touching views of a finishing activity.
                            if (isFinishing()) {
                                return;
                            }
                            WalletSettingActivity.this.walletUserInfoBean = walletUserInfoBean;
                            refreshView();
                        }
                    }
                }, new OnWalletUserInfoDialogCallBack() {
                    @Override
                    public void onShow(Dialog dialog) {
                        WalletSettingActivity.this.openDialog = dialog;
                    }

                    @Override
                    public void cancel() {
                        // Cancelling the wallet dialog leaves this page, since nothing on it works
                        // without the status.
                        finish();
                    }

                    @Override
                    public void confirm() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both windows belong to this activity, so they are closed here to keep them from
        // outliving it.
        dismissDialog(openDialog);
        dismissPopWindow(walletNoPwdPayPopWindow);
    }

    private void dismissDialog(Dialog dialog){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void dismissPopWindow(PopupWindow popupWindow){
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void refreshView(){
        try {
            if(walletUserInfoBean == null){
                return;
            }
            // The status label is cleared when a password exists and reads "未设置" otherwise.
            if(walletUserInfoBean.isSetPayPwd()){//已设置密码
                tv_pwd_setting_status.setText("");
            }else{
                tv_pwd_setting_status.setText("未设置");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At most one risk popup is kept, because showNoPwdPay dismisses the old one before building
     * another.
     */
    private WalletNoPwdPayPopWindow walletNoPwdPayPopWindow;

    @Override
    public void showNoPwdPay(List<WalletTextBean> beans) {
        try {
            //先输入密码 再展示风险提示
            if(TextUtils.isEmpty(pwd)){
                return;
            }

            // Any earlier popup is closed first, even when beans is null, so a failed fetch (the
            // presenter then passes null) leaves no old popup on screen.
            dismissPopWindow(walletNoPwdPayPopWindow);

            if(beans == null){
                return;
            }

            walletNoPwdPayPopWindow = WalletNoPwdPayPopWindow.createNoPwdPayPopWindow(this,beans);
            // Confirming closes the popup and sends the enable request, and the dismiss listener
            // below then hides the dim background.
            walletNoPwdPayPopWindow.setOnConfirmListener(() -> {
                dismissPopWindow(walletNoPwdPayPopWindow);
                operateNoPayPay(true);
            });
            walletNoPwdPayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    v_background.setVisibility(View.GONE);
                }
            });
            // The dim background is shown before the popup and is hidden only by the dismiss
            // listener set above.
            v_background.setVisibility(View.VISIBLE);
            walletNoPwdPayPopWindow.showAtLocation(ll_root, Gravity.BOTTOM, 0,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开启/关闭免密支付
    private void operateNoPayPay(boolean open){
        Map<String,Object> map = new HashMap<>();
        // The type is "00" to open and "01" to close.
        if(open){
            map.put("type","00");
        }else{
            map.put("type","01");
        }
        // payPwd is added only when a password was captured; otherwise the request carries the
        // type alone.
        if(!TextUtils.isEmpty(pwd)){
            map.put("payPwd",pwd);
        }
        mPresenter.openNonPwdPay(map);
    }

    @Override
    public void showOpenNonPwdPay(boolean success) {
        // The success flag is not checked, so the status is reloaded either way and the page
        // reflects what the server now holds.
        initData(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 10003 is the request code that onClick uses for the password setting screen.
            if(requestCode == 10003 && resultCode == RESULT_OK){
                initData(this);
            } else if(requestCode == 10004 && resultCode == RESULT_OK && data != null){
                // The password returned for request 10004 is kept for the enable request. Then the
                // risk text of type "0003" is fetched, and the presenter answers through
                // showNoPwdPay.
                pwd = data.getStringExtra("WALLET_SETTING_PWD");
                Map<String,Object> map = new HashMap<>();
                map.put("type","0003");
                mPresenter.getWalletText(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean setStatusBar() {
        // Makes the status bar translucent with light-mode styling, then returns true.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return true;
    }
}
