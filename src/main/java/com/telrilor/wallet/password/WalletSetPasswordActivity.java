/*
 * Sets a new pay password in two passes on the same kind of page. The first pass (AGAIN false)
 * rejects weak passwords. It then opens the pay password setting route again with AGAIN true and
 * carries along the entered password, the mode and any old password, name and ID. The confirmation
 * pass compares the second entry with the first. On a match it opens the SMS code page with the
 * fields that mode needs. Each page waits on request code 10003 and, on RESULT_OK, finishes with
 * RESULT_OK, so success unwinds the whole chain.
 */
package com.telrilor.wallet.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.PwdEditText;
import com.telrilor.library.view.keyboard.PwdKeyboardView;
import com.telrilor.wallet.R;
import com.telrilor.wallet.common.WalletConstant;

/**
 * 设置支付密码页面
 */
public class WalletSetPasswordActivity extends CommonActivity implements PwdEditText.OnTextChangeListener {

    private PwdEditText pwdEditText;

    /**
     * True only on the confirmation pass; firstPassword then holds the first entry to compare
     * against.
     */
    private boolean isAgainInput;
    private String firstPassword;
    /**
     * Defaults to 0 if the extra is missing. The confirmation pass acts only on SET, UPDATE and
     * FORGOT; any other value matches silently and nothing is opened.
     */
    private int operateType;
    private String oldPwd;

    /**
     * Set only by the forgot flow; in other modes they stay null and are passed along as null.
     */
    private String name, idNum;


    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_password;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("设置支付密码");

        isAgainInput = getIntent().getBooleanExtra("WALLET_SETTING_PWD_AGAIN", false);
        firstPassword = getIntent().getStringExtra("WALLET_SETTING_PWD");
        operateType = getIntent().getIntExtra("WALLET_SETTING_PWD_TYPE", 0);
        oldPwd = getIntent().getStringExtra("WALLET_SETTING_PWD_OLD_PWD");

        name = getIntent().getStringExtra("WALLET_SETTING_PWD_NAME");
        idNum = getIntent().getStringExtra("WALLET_SETTING_PWD_ID_NUMBER");

        if (isAgainInput) {//再次输入
            // A confirmation pass with no first password has nothing to compare against, so the
            // page closes at once.
            if (TextUtils.isEmpty(firstPassword)) {
                finish();
                return;
            }
        }

        pwdEditText = activity.findViewById(R.id.pet_input);

        TextView mTitle = activity.findViewById(R.id.tv_input_title);
        TextView mSubTitle = activity.findViewById(R.id.tv_input_sub_title);

        PwdKeyboardView keyBoard = activity.findViewById(R.id.key_board);
        if (isAgainInput) {
            mTitle.setText("请再次输入确认");
            mSubTitle.setText("请与之前输入数字相同");
        } else {
            mTitle.setText("请设置支付密码");
            mSubTitle.setText("不能是登录密码或连续数字");
        }

        pwdEditText.setOnTextChangeListener(this);
        keyBoard.setOnKeyListener(new PwdKeyboardView.OnKeyListener() {
            @Override
            public void onInput(String key) {
                // Digits are only appended at the end; the password field has no mid-string
                // editing.
                pwdEditText.getText().append(key);
            }

            @Override
            public void onDelete() {
                String password = pwdEditText.getText().toString();
                // Deletes the last character; an empty field is left unchanged.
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
        try {
            if (isAgainInput) {
                // On a mismatch the field is cleared and the user stays on the confirmation pass
                // to retry.
                if (password.equals(firstPassword)) {
                    if (operateType == WalletConstant.WALLET_PWD_TYPE_SET) {//设置
                        Bundle bundle = new Bundle();
                        bundle.putString("WALLET_SETTING_PWD", password);
                        bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_SET);
                        JumpUtils.startActivityForResult(this, 10003, "lyf://walletsmscode", bundle);
                    } else if (operateType == WalletConstant.WALLET_PWD_TYPE_UPDATE) {//修改
                        // UPDATE also forwards the old password that the verification page passed
                        // in.
                        Bundle bundle = new Bundle();
                        bundle.putString("WALLET_SETTING_PWD", password);
                        bundle.putString("WALLET_SETTING_PWD_OLD_PWD", oldPwd);
                        bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_UPDATE);
                        JumpUtils.startActivityForResult(this, 10003, "lyf://walletsmscode", bundle);

                    } else if (operateType == WalletConstant.WALLET_PWD_TYPE_FORGOT) {//忘记
                        // FORGOT forwards the verified name and ID with the new password so the
                        // SMS step can use them.
                        Bundle bundle = new Bundle();
                        bundle.putString("WALLET_SETTING_PWD", password);
                        bundle.putString("WALLET_SETTING_PWD_NAME", name);
                        bundle.putString("WALLET_SETTING_PWD_ID_NUMBER", idNum);
                        bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_FORGOT);

                        JumpUtils.startActivityForResult(this, 10003, "lyf://walletsmscode", bundle);
                    }
                } else {
                    ToastLibUtils.show("两次输入不一致，请重新设置");
                    pwdEditText.clearText();
                }
            } else {
                // Any one of the three StringUtils checks rejecting the password is enough to
                // clear the field and ask again.
                if (StringUtils.equalStr(password) || StringUtils.isOrderNumeric(password) || StringUtils.isOrderNumeric_(password)) {
                    ToastLibUtils.show("密码强度过弱，请重新输入");
                    pwdEditText.clearText();
                    return;
                }

                // All context is forwarded unchanged to the confirmation pass, including null old
                // password, name or ID, so it can build the SMS request for any mode.
                Bundle bundle = new Bundle();
                bundle.putBoolean("WALLET_SETTING_PWD_AGAIN", true);
                bundle.putString("WALLET_SETTING_PWD", password);
                bundle.putString("WALLET_SETTING_PWD_OLD_PWD", oldPwd);
                bundle.putInt("WALLET_SETTING_PWD_TYPE", operateType);
                bundle.putString("WALLET_SETTING_PWD_NAME", name);
                bundle.putString("WALLET_SETTING_PWD_ID_NUMBER", idNum);

                JumpUtils.startActivityForResult(this, 10003, "lyf://paypasswordsetting", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, SMS success returns OK to the confirmation page, which finishes with OK.
        // The first-entry page then gets OK at 10003 and also finishes with OK, back to its own
        // opener.
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
