/*
 * Asks for the current pay password. The complete entry is encrypted with Des3Tool and sent under
 * "payPwd" to the presenter, which reports back through checkOldPwd. In UPDATE mode a correct
 * password opens the pay password setting route with the old password. In any other mode the
 * password is returned to the caller as a result. The "forgot password" title action opens
 * identity verification instead.
 */
package com.telrilor.wallet.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.Des3Tool;
import com.telrilor.library.view.PwdEditText;
import com.telrilor.library.view.keyboard.PwdKeyboardView;
import com.telrilor.wallet.R;
import com.telrilor.wallet.common.WalletConstant;
import com.telrilor.wallet.password.mvp.verify.VerifyPasswordContact;
import com.telrilor.wallet.password.mvp.verify.VerifyPasswordModel;
import com.telrilor.wallet.password.mvp.verify.VerifyPasswordPresenter;

import java.util.HashMap;

/**
 * 输入支付密码页面
 */

public class WalletVerificationPasswordActivity extends CommonActivity<VerifyPasswordModel, VerifyPasswordPresenter>
        implements VerifyPasswordContact.IVerifyPasswordV, PwdEditText.OnTextChangeListener {

    private PwdEditText pwdEditText;
    /**
     * Read from the intent with default 0, so any mode other than UPDATE, including a missing
     * extra, returns the password as a result.
     */
    private int operateType;

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_input_password;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("支付密码");
        setRightText("忘记密码");
        setTitleLineGone(View.GONE);

        operateType = getIntent().getIntExtra("WALLET_SETTING_PWD_TYPE", 0);
        setRightTextClick(v -> {// 忘记密码
            Bundle bundle = new Bundle();
            bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_FORGOT);
            JumpUtils.startActivityForResult(this, 10003, "lyf://authenticate", bundle);
            // This page finishes right after starting the identity check, so it never receives
            // that request's result.
            finish();
        });

        pwdEditText = activity.findViewById(R.id.pet_input);
        PwdKeyboardView keyBoard = activity.findViewById(R.id.key_board);

        pwdEditText.setOnTextChangeListener(this);
        keyBoard.setOnKeyListener(new PwdKeyboardView.OnKeyListener() {
            @Override
            public void onInput(String key) {
                pwdEditText.getText().append(key);
            }

            @Override
            public void onDelete() {
                String password = pwdEditText.getText().toString();
                if (password.length() > 0) {
                    String string = password.substring(0, password.length() - 1);
                    pwdEditText.setText(string);
                }
            }
        });
    }

    @Override
    public void initData(Context activity) {

    }

    @Override
    public void onTextChange(String password) {

    }

    @Override
    public void onTextInputComplete(String password) {
        HashMap<String,String> params = new HashMap<>();
        params.put("payPwd", Des3Tool.desEncrypt(password));
        // The presenter's reply arrives in checkOldPwd; nothing else happens on this page until
        // then.
        mPresenter.checkOldPwd(params);
    }

    @Override
    public void checkOldPwd(boolean isTrue, String password) {
        try {
            if (isTrue) {//成功
                if (operateType == WalletConstant.WALLET_PWD_TYPE_UPDATE) {//修改密码
                    Bundle bundle = new Bundle();
                    bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_UPDATE);
                    bundle.putString("WALLET_SETTING_PWD_OLD_PWD", password);
                    // The password passed back with the presenter's reply is forwarded as the old
                    // password for the update flow.
                    JumpUtils.startActivityForResult(this, 10003, "lyf://paypasswordsetting", bundle);
                } else {//验证密码，保存密码返回上一页
                    Intent intent = new Intent();
                    intent.putExtra("WALLET_SETTING_PWD", password);
                    setResult(RESULT_OK, intent);
                }
                // Runs on both success paths. In UPDATE mode the page closes right after starting
                // the setting page, so the 10003 result does not come back here.
                finish();
            } else {
                // A wrong password only clears the field so it can be entered again; this page
                // shows no message itself.
                pwdEditText.clearText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
