/*
 * Shared base for login screens that keeps every open instance in a static list so that one
 * successful login can finish them all, and that drives an image-captcha dialog for the presenter.
 * When the presenter calls showImageVerification with params that carry an image, the params are
 * stored and the dialog is shown. Confirming writes the typed code into those same params and
 * re-sends the request chosen by operateType, while refreshing clears the validate data and
 * re-sends it. Subclasses must call setOperateType first, because the starting value matches no
 * request. Each login success callback passes the result to LoginDataChangeHelper and then calls
 * exitLogin.
 */
package com.telrilor.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.bean.result.LoginResult;
import com.telrilor.login.bean.result.ValidateResult;
import com.telrilor.login.fragment.LoginImgVerificationCodeDialog;
import com.telrilor.login.mvp.LoginContract;
import com.telrilor.login.mvp.LoginPresenter;
import com.telrilor.login.utils.LoginDataChangeHelper;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseLoginActivity<T extends BaseModel, E extends BasePresenter> extends CommonActivity<T, E> implements LoginImgVerificationCodeDialog.OnImgVerificationCodClickListener, LoginContract.LoginV {

    /**
     * These values pick which presenter request is re-sent after the captcha is confirmed or
     * refreshed, for example 2 re-sends accountLogin.
     */
    public static final int VERIFICATION_TYPE_SEND = 0;
    public static final int VERIFICATION_TYPE_SMS_LOGIN = 1;
    public static final int VERIFICATION_TYPE_ACCOUNT_LOGIN = 2;
    public static final int VERIFICATION_TYPE_BIND = 3;

    /** Open login screens, finished together once login succeeds. */
    public static ArrayList<Activity> activities;

    public final String TAG = this.getClass().getSimpleName();

    protected LoginImgVerificationCodeDialog mImgVerificationCodeDialog;
    /**
     * -1 matches none of the four branches, so until setOperateType is called, confirming or
     * refreshing the captcha sends nothing.
     */
    private int operateType = -1;
    /**
     * Stored by showImageVerification and changed in place by the confirm and refresh callbacks,
     * which then re-send this same object.
     */
    protected VerificationParams verificationParams;

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created lazily and set back to null in onDestroy once it is empty, so the
        // first login screen opened after that starts a new one.
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing with state loss allowed lets this run even if the activity state was already
        // saved.
        if (mImgVerificationCodeDialog != null && mImgVerificationCodeDialog.isAdded()) {
            mImgVerificationCodeDialog.dismissAllowingStateLoss();
            mImgVerificationCodeDialog = null;
        }
        if (activities != null) {
            activities.remove(this);
            // Nulling the empty list lets the next onCreate start fresh and makes exitLogin return
            // early.
            if (activities.isEmpty()) {
                activities = null;
            }
        }
    }

    /**
     * Finishes every tracked screen, including the caller. Entries are not removed here; each
     * screen drops itself in its own onDestroy.
     */
    public void exitLogin() {
        if (activities == null) return;
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    public void showImgVerificationDialog(String imgVerification, int imgWidth, int imgHeight) {
        // With an empty image string no dialog is created or shown.
        if (TextUtils.isEmpty(imgVerification)) {
            return;
        }
        try {
            // The dialog is built once through the ARouter path and then reused, so the listener
            // and image are set again on each call.
            if (mImgVerificationCodeDialog == null) {
                mImgVerificationCodeDialog = (LoginImgVerificationCodeDialog) ARouter.getInstance().build("/login2/LoginImgVerificationDialog").navigation();
            }
            mImgVerificationCodeDialog.setOnImgVerificationCodClickListener(this);
            mImgVerificationCodeDialog.setImgVerification(imgVerification, imgWidth, imgHeight);
            mImgVerificationCodeDialog.setCancelable(true);
            // If the dialog is already added, it is not shown a second time.
            if (!mImgVerificationCodeDialog.isAdded()) {
                FragmentManager manager = getSupportFragmentManager();
                String fragTag = "ImgVerificationCodeDialogFragment";
                mImgVerificationCodeDialog.show(manager, fragTag);
                // Runs the pending show now, so that isAdded already returns true for a call that
                // comes right after.
                manager.executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImgVerificationConfirm(String verificationCode) {
        try {
            // Each guard returns quietly, so a missing validate or image bean means no request is
            // re-sent.
            if (verificationParams == null) return;
            if (verificationParams.getValidate() == null) return;
            ValidateResult.ImgBean imgBean = verificationParams.getValidate().getImg();
            if (imgBean == null) return;
            // The typed code travels inside the stored params, and the branch below re-sends them,
            // for example operateType 0 leads to sendSmsCode.
            imgBean.setImageCode(verificationCode);
            if (mPresenter instanceof LoginPresenter) {
                if (operateType == VERIFICATION_TYPE_SEND) {
                    ((LoginPresenter) mPresenter).sendSmsCode(verificationParams);
                } else if (operateType == VERIFICATION_TYPE_SMS_LOGIN) {
                    ((LoginPresenter) mPresenter).smsLogin(verificationParams);
                } else if (operateType == VERIFICATION_TYPE_ACCOUNT_LOGIN) {
                    ((LoginPresenter) mPresenter).accountLogin(verificationParams);
                } else if (operateType == VERIFICATION_TYPE_BIND) {
                    ((LoginPresenter) mPresenter).bindMobile(verificationParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImgVerificationRefresh() {
        if (verificationParams == null) return;
        // The old validate data is cleared so that the re-sent request carries no stale captcha. A
        // new image appears only if the presenter calls showImageVerification again.
        verificationParams.setValidate(null);
        if (mPresenter == null) {
            return;
        }
        if (operateType == VERIFICATION_TYPE_SEND) {
            ((LoginPresenter) mPresenter).sendSmsCode(verificationParams);
        } else if (operateType == VERIFICATION_TYPE_SMS_LOGIN) {
            ((LoginPresenter) mPresenter).smsLogin(verificationParams);
        } else if (operateType == VERIFICATION_TYPE_ACCOUNT_LOGIN) {
            ((LoginPresenter) mPresenter).accountLogin(verificationParams);
        } else if (operateType == VERIFICATION_TYPE_BIND) {
            ((LoginPresenter) mPresenter).bindMobile(verificationParams);
        }
    }

    @Override
    public void showImageVerification(VerificationParams params) {
        // The params are stored before the guards, so later confirm and refresh calls use them
        // even when no dialog is shown.
        this.verificationParams = params;
        if (verificationParams == null) return;
        if (verificationParams.getValidate() == null) return;
        ValidateResult.ImgBean imgBean = verificationParams.getValidate().getImg();
        if (imgBean == null) return;

        String img = imgBean.getImg();
        if (TextUtils.isEmpty(img)) return;
        showImgVerificationDialog(img, imgBean.getWidth(), imgBean.getHeight());
    }

    /**
     * Empty by default; subclasses override this to move on after the SMS code is sent.
     */
    @Override
    public void sendSMSCodeSuccess() {

    }


    @Override
    public void accountLoginSuccess(LoginResult result) {
        // A null result is ignored, and the login screens stay open.
        if (result == null) return;
        LoginDataChangeHelper.loginSuccess(result);
        exitLogin();
    }

    @Override
    public void smsLoginSuccess(LoginResult result) {
        if (result == null) return;
        LoginDataChangeHelper.loginSuccess(result);
        exitLogin();
    }


    @Override
    public void setPwdSuccess() {

    }

    @Override
    public void resetPwdSuccess() {

    }

    @Override
    public void checkSMS(boolean valid, String token) {

    }

    @Override
    public void showLoginTips(String tips) {
        showTipsDialog(tips);
    }

    @Override
    public void toDeviceVerification(LoginResult loginResult, String verifyTicket) {
        // Extras are added only when non-empty. With no phone extra, the device screen falls back
        // to the saved mobile number.
        Intent intent = new Intent(this, DeviceVerificationActivity.class);
        if (loginResult != null) {
            if (!TextUtils.isEmpty(loginResult.getMobile())) {
                intent.putExtra(DeviceVerificationActivity.EXTRA_PHONE, loginResult.getMobile());
            }
            if (!TextUtils.isEmpty(loginResult.getUsername())) {
                intent.putExtra(DeviceVerificationActivity.EXTRA_ACCOUNT, loginResult.getUsername());
            }
        }
        if (!TextUtils.isEmpty(verifyTicket)) {
            intent.putExtra(DeviceVerificationActivity.EXTRA_VERIFY_TICKET, verifyTicket);
        }
        startActivity(intent);
    }

    private void showTipsDialog(String tips) {
        Bundle bundle = new Bundle();
        bundle.putString("LOGOUT_TIPS_EXPIRE", tips);
        JumpUtils.toActivity("lyf://logouttip", bundle);
    }
}
