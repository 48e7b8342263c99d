/*
 * First step of a transfer: the user types a wallet account or picks one from a contact list, the
 * presenter looks that user up, and on success the amount screen opens. Next is enabled only while
 * the field has text. A click rejects empty input and the logged-in user's own mobile, disables
 * Next and calls queryWalletUser. The queryWalletUser callback either shows the server message and
 * re-enables Next, or passes the bean under "data" to the amount screen with request code 1002. A
 * RESULT_OK for 1002 makes this screen finish as well; the right title opens transfer records, and
 * the list icon fills the field from the contact list's "phone" result.
 */
package com.telrilor.wallet.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.utils.KeyboardHelper;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.R;
import com.telrilor.wallet.transfer.bean.WalletQueryWalletUserBean;
import com.telrilor.wallet.transfer.mvp.WalletQueryM;
import com.telrilor.wallet.transfer.mvp.WalletQueryP;
import com.telrilor.wallet.transfer.mvp.WalletQueryUser;

public class WalletTransferActivity extends CommonActivity<WalletQueryM,WalletQueryP> implements View.OnClickListener, WalletQueryUser.WalletQueryUserV {
    private EditText mAccount;
    private Button mNext;
    private TextView tvRightTitle;
    private ImageView ivAddressList;

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_transfer;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText(getString(R.string.transfer_account));
        tvRightTitle = (TextView) findViewById(R.id.common_right_tv);
        ivAddressList = (ImageView) activity.findViewById(R.id.iv_address_list);
        tvRightTitle.setText("转账记录");

        tvRightTitle.setOnClickListener(this);
        ivAddressList.setOnClickListener(this);

        mAccount = (EditText) findViewById(R.id.et_account);
        mNext = (Button) findViewById(R.id.bt_next);
        mNext.setOnClickListener(this);
        // Sets the starting state, since the watcher reacts only to later changes.
        mNext.setEnabled(!TextUtils.isEmpty(mAccount.getText().toString()));

        mAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try{
                    // Re-checked after every edit, including the setText done in onActivityResult.
                    mNext.setEnabled(!TextUtils.isEmpty(mAccount.getText().toString()));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        //直接弹出软键盘
        mAccount.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after initView instead of immediately, so the request happens once
                // the layout is in place.
                KeyboardHelper.showWindow(WalletTransferActivity.this, mAccount);
            }
        }, 200);
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void onClick(View v) {
        try{
            if (v.getId() == R.id.bt_next) {
                if (mAccount.getText().toString().length() == 0) {
                    ToastLibUtils.show("请输入来伊份支付账号");
                    return;
                }
                // This is plain string equality with the logged-in mobile, so the same number
                // typed with spaces or a prefix is not caught here.
                if (mAccount.getText().toString().equals(AccountLoginHelper.getMobile())) {
                    ToastLibUtils.show("不能转账给自己");
                    return;
                }
                // Disabled before the lookup so repeated taps do not send duplicate queries;
                // queryWalletUser re-enables it.
                mNext.setEnabled(false);
                mPresenter.queryWalletUser(mAccount.getText().toString());
            } else if (v == tvRightTitle) {
                Bundle bundle = new Bundle();
                bundle.putInt("Key_PayType",3);
                JumpUtils.toActivity("lyf://payrecord", bundle);
            } else if (v == ivAddressList) {
                // Request 1001 is matched in onActivityResult, which reads the "phone" extra.
                ARouter.getInstance().build("/wallet/WalletContactListActivity").navigation(this, 1001);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK){
            String account = data.getStringExtra("phone");
            // Replacing the text fires the watcher, which enables Next when the chosen phone is
            // not empty.
            mAccount.setText(account);
        }
        // WalletTransferAccountActivity returns RESULT_OK only after a successful transfer, so
        // this screen closes too.
        if (requestCode == 1002 && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public void queryWalletUser(BaseResponse<WalletQueryWalletUserBean> baseResponse) {
        // Only code "0" counts as success. A null response returns with no toast and re-enables
        // Next; any other code shows getAllMessage and re-enables Next.
        if (baseResponse == null || (baseResponse != null && !"0".equals(baseResponse.getCode()))){
            if (baseResponse != null){
                ToastLibUtils.show(baseResponse.getAllMessage());
            }
            mNext.setEnabled(true);
            return;
        }
        WalletQueryWalletUserBean walletQuery = baseResponse.data;
        if (walletQuery == null) {
            // Re-enables Next so the user can try again.
            ToastLibUtils.show("用户信息不存在");
            mNext.setEnabled(true);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", walletQuery);
        // The bean travels as a Parcelable under "data"; 1002 ties the reply to the finish check
        // in onActivityResult.
        ARouter.getInstance().build("/wallet/WalletTransferAccountActivityWallet").with(bundle).navigation(this,1002);
        // Re-enabled 200 ms after navigating, so on return the user can search again.
        mNext.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNext.setEnabled(true);
            }
        },200);
    }
}
