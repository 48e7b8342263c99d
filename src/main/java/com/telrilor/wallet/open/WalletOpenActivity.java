/*
 * Opens the user's wallet (route /wallet/WalletOpenActivity, link lyf://verfiwallet): the mine tab's
 * wallet entry, the member code and the pay settings send a user here whose wallet is not open. The
 * screen shows the real-name verification the user already has; a user without one types a name and
 * ID number, which are verified first (a rejected one is modified), and then the wallet is opened.
 * An opened wallet goes on to the caller's FROMPAGE, if any, and hands RESULT_OK back.
 */
package com.telrilor.wallet.open;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.R;
import com.telrilor.wallet.open.bean.WalletOpenBean;
import com.telrilor.wallet.open.mvp.VerfiwalletWalletOpen;
import com.telrilor.wallet.open.mvp.VerfiwalletWalletOpenM;
import com.telrilor.wallet.open.mvp.VerfiwalletWalletOpenP;

public class WalletOpenActivity extends CommonActivity<VerfiwalletWalletOpenM, VerfiwalletWalletOpenP> implements VerfiwalletWalletOpen.VerfiwalletWalletOpenV {

    private EditText et_name, et_idcard;
    private TextView bt_open;
    /**
     * The user's real-name verification; authStatus 2 is verified, 3 rejected.
     */
    private VerifiedBean verifiedBean;

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_open;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("开通钱包");
        et_name = activity.findViewById(R.id.et_name);
        et_idcard = activity.findViewById(R.id.et_idcard);
        bt_open = activity.findViewById(R.id.bt_open);
        bt_open.setOnClickListener(this);
    }

    @Override
    public void initData(Context context) {
        mPresenter.walletUserInfo();
        mPresenter.getVerfiedView();
    }

    @Override
    public void walletUserInfo(WalletUserInfoBean bean) {
        if (bean.isOpened()) {
            ToastLibUtils.show("钱包已开通");
            opened();
        }
    }

    @Override
    public void setVerfiedInfoView(VerifiedBean bean) {
        verifiedBean = bean;
        if (bean.authStatus == 2) {
            et_name.setText(bean.getRealName());
            et_idcard.setText(bean.getCertificateNo());
            et_name.setEnabled(false);
            et_idcard.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bt_open) {
            if (verifiedBean != null && verifiedBean.authStatus == 2) {
                mPresenter.openWallet();
                return;
            }
            String name = et_name.getText().toString().trim();
            String idCard = et_idcard.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastLibUtils.show("请输入完整姓名");
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                ToastLibUtils.show("请输入证件号");
                return;
            }
            if (verifiedBean != null && verifiedBean.authStatus == 3) {
                mPresenter.modifyVerify(name, idCard);
            } else {
                mPresenter.addVerify(name, idCard);
            }
        }
    }

    @Override
    public void addVerifyView() {
        mPresenter.openWallet();
    }

    @Override
    public void modifyVerifyView() {
        mPresenter.openWallet();
    }

    @Override
    public void openWallet(BaseResponse<WalletOpenBean> bean) {
        if (bean == null) {
            return;
        }
        if ("0".equals(bean.code)) {
            ToastLibUtils.show("钱包开通成功");
            opened();
        } else {
            ToastLibUtils.show(bean.getAllMessage());
        }
    }

    private void opened() {
        setResult(RESULT_OK);
        String fromPage = getIntent().getStringExtra("FROMPAGE");
        if (!TextUtils.isEmpty(fromPage)) {
            JumpUtils.toActivity(fromPage);
        }
        finish();
    }
}
