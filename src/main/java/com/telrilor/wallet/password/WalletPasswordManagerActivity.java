/*
 * Menu page for the pay password with two entries. "Update" opens the password input page in
 * UPDATE mode with request code 10004, so the current password is checked first. "Forgot" opens
 * identity verification in FORGOT mode with request code 10003.
 */
package com.telrilor.wallet.password;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.wallet.R;
import com.telrilor.wallet.common.WalletConstant;

/**
 * 支付密码设置
 */

public class WalletPasswordManagerActivity extends CommonActivity {

    private TextView tv_update_pwd_title,tv_forgot_pwd_title;

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_password_manager;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("支付密码设置");
        tv_update_pwd_title = activity.findViewById(R.id.tv_update_pwd_title);
        tv_forgot_pwd_title = activity.findViewById(R.id.tv_forgot_pwd_title);
        tv_update_pwd_title.setOnClickListener(this);
        tv_forgot_pwd_title.setOnClickListener(this);
    }

    @Override
    public void initData(Context activity) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // UPDATE mode tells the input page to go on to set a new password after the old one is
        // verified.
        if (v == tv_update_pwd_title) {//密码校验页面
            Bundle bundle = new Bundle();
            bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_UPDATE);
            JumpUtils.startActivityForResult(this, 10004, "lyf://walletinputpassword", bundle);
        } else if (v == tv_forgot_pwd_title) {//本人身份认证获取
            Bundle bundle = new Bundle();
            bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_FORGOT);
            // FORGOT mode starts the identity check that leads to the setting page with the name
            // and ID.
            JumpUtils.startActivityForResult(this, 10003, "lyf://authenticate", bundle);
        }
    }

}
