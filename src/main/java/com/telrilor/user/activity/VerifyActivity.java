/*
 * Real-name verification (route /user/activity/VerifyActivity): the personal data screen's 认证信息
 * row and the live room open it with the user's VerifiedBean under "verfibean". It shows that
 * verification, reloads it through VerifyP, and lets a user without one add a name and ID number
 * (a rejected one, authStatus 3, is modified). A verified user sees the name and number only.
 */
package com.telrilor.user.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.user.R;
import com.telrilor.user.presenter.inteface.VerifyInterface;
import com.telrilor.user.presenter.verify.VerifyM;
import com.telrilor.user.presenter.verify.VerifyP;

public class VerifyActivity extends CommonActivity<VerifyM, VerifyP> implements VerifyInterface.VerifyInterfaceV {

    private TextView tv_verify_status, bt_verify;
    private EditText et_name, et_idcard;
    /**
     * The user's real-name verification; authStatus 2 is verified, 3 rejected.
     */
    private VerifiedBean verifiedBean;

    @Override
    public int bindLayout() {
        return R.layout.user_activity_verify;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("实名认证");
        tv_verify_status = activity.findViewById(R.id.tv_verify_status);
        et_name = activity.findViewById(R.id.et_name);
        et_idcard = activity.findViewById(R.id.et_idcard);
        bt_verify = activity.findViewById(R.id.bt_verify);
        bt_verify.setOnClickListener(this);
    }

    @Override
    public void initData(Context context) {
        VerifiedBean bean = (VerifiedBean) getIntent().getSerializableExtra("verfibean");
        if (bean != null) {
            setVerifyInfoView(bean);
        }
        mPresenter.getVerifyView();
    }

    @Override
    public void setVerifyInfoView(VerifiedBean bean) {
        verifiedBean = bean;
        tv_verify_status.setText(bean.reason);
        if (bean.authStatus == 2) {
            et_name.setText(bean.getRealName());
            et_idcard.setText(bean.getCertificateNo());
            et_name.setEnabled(false);
            et_idcard.setEnabled(false);
            bt_verify.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bt_verify) {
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
    public void verifyFail() {
        tv_verify_status.setText("认证失败，请核对姓名和身份证号");
    }

    @Override
    public void addVerifyView() {
        verified();
    }

    @Override
    public void modifyVerifyView() {
        verified();
    }

    /** The caller reloads its verification when it comes back (PersonalDataActivity.onRestart). */
    private void verified() {
        ToastLibUtils.show("实名认证成功");
        setResult(RESULT_OK);
        finish();
    }
}
