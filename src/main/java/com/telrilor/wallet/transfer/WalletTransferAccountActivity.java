/*
 * Shows a chosen wallet user's name, phone and avatar, takes an amount and a remark, and starts
 * the transfer through a pay service found by ARouter. initData reads the user bean from the
 * intent extra "data" and finishes at once if it is absent. It then fills the header and asks the
 * presenter for a balance, whose callback does nothing here. The amount watcher passes each edit
 * through StringUtils.keepDoubleText and enables Next only while text is present. onClick parses
 * the amount, starts the transfer with request code 1002 and disables Next until onActivityResult
 * reports back.
 */
package com.telrilor.wallet.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.service.LYFPayService;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.R;
import com.telrilor.wallet.home.bean.QueryBalanceBean;
import com.telrilor.wallet.transfer.bean.WalletQueryWalletUserBean;
import com.telrilor.wallet.transfer.mvp.WalletTransfer;
import com.telrilor.wallet.transfer.mvp.WalletTransferM;
import com.telrilor.wallet.transfer.mvp.WalletTransferP;

public class WalletTransferAccountActivity extends CommonActivity<WalletTransferM,WalletTransferP> implements View.OnClickListener, WalletTransfer.WalletTransferV{
    private ImageView mIcon;
    private TextView tvLimit;
    private TextView mName;
    private TextView mPhone;
    private EditText mMoney;
    private EditText etRemark;
    private Button mNext;
    /**
     * Recipient read in initData; a null bean finishes the screen there, so onClick's null check
     * is a second guard.
     */
    private WalletQueryWalletUserBean userBean;

    private void setData(String name,String phone,String icon){
        mName.setText(name);
        mPhone.setText(phone);

        // Glide loads the avatar URL as a bitmap into mIcon asynchronously, bound to this
        // activity's lifecycle.
        Glide.with(this)
                .asBitmap()
                .load(icon)
                .into(mIcon);
    }

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_transfer_account;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText(getString(R.string.transfer_account));
        mIcon = (ImageView) findViewById(R.id.iv_icon);
        tvLimit = (TextView) findViewById(R.id.tv_limit);
        mName = (TextView) findViewById(R.id.tv_name);
        mPhone = (TextView) findViewById(R.id.tv_phone);
        mMoney = (EditText) findViewById(R.id.et_money);
        etRemark = (EditText) findViewById(R.id.et_remark);
        mNext = (Button) findViewById(R.id.bt_next);
        mNext.setOnClickListener(this);

        addEditTextListener();
        // Sets the starting state, because the watcher fires only on later edits; an empty field
        // leaves Next disabled.
        mNext.setEnabled(!TextUtils.isEmpty(mMoney.getText().toString()));
    }

    /**
     * 描述：给转账金额设置限制条件
     */
    private void addEditTextListener() {
        mMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keepDoubleText gets the field, the new text and 2; if it throws, the trace is
                // printed and the text stays as typed.
                try {
                    // 当输入框文本改变的时候该方法立即被调用执行的
                    StringUtils.keepDoubleText(mMoney,s,2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当输入框文本改变之后则会执行这里的代码
                String moneyString = mMoney.getText().toString();
                // Any non-empty text enables Next, even one that is not a number such as ".";
                // parseDouble then throws in onClick and the user is asked for an amount.
                mNext.setEnabled(!TextUtils.isEmpty(moneyString));
            }
        });
    }

    @Override
    public void initData(Context context) {
        // The "data" key matches the Bundle key that WalletTransferActivity sets before navigating
        // here.
        userBean = (WalletQueryWalletUserBean) getIntent().getParcelableExtra("data");
        if (userBean == null) {
            finish();
            return;
        }
        setData(userBean.getRealName(),userBean.getMobile(),userBean.getAvatarUrl());
        // The result arrives in queryBalance, which is empty, so the balance is not shown.
        mPresenter.queryBalance();
    }

    @Override
    public void onClick(View v) {
        try{
            if (v.getId() == R.id.bt_next) {
                // For example "0.00" parses to 0.0 and gets the toast below, while "12.5" goes on
                // to the transfer.
                double money = Double.parseDouble(mMoney.getText().toString());
                if (money <= 0) {
                    ToastLibUtils.show("请输入转账金额");
                    return;
                }
                if (userBean == null) {
                    return;
                }
                try{
                    // The service is looked up by route path on every tap; if it resolves to null,
                    // no transfer is launched.
                    LYFPayService lyfPayService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
                    if (lyfPayService != null) {
                        // The amount is sent as String.valueOf(double), so typing "10" sends
                        // "10.0"; 1002 is the request code that onActivityResult checks.
                        lyfPayService.transfer(this, String.valueOf(money), userBean.getMobile(), etRemark.getText().toString(), userBean.getRealName(), 1002);
                        // Disabled after the launch so a second tap cannot start another transfer; only
                        // the 100103 and 100102 results re-enable it.
                        v.setEnabled(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (NumberFormatException e){
            ToastLibUtils.show("请输入转账金额");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String url, String methodName) {
        super.onNetStart(url, methodName);
        // Every network request started through the base class shows the loading indicator.
        showLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == 100101) {
            //转账成功
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 1002 && resultCode == 100103) {
            //转账失败
            ToastLibUtils.show("转账失败");
            mNext.setEnabled(true);
        } else if (requestCode == 1002 && resultCode == 100102) {
            mNext.setEnabled(true);
        }
    }

    @Override
    public void queryBalance(BaseResponse<QueryBalanceBean> baseResponse) {

    }
}
