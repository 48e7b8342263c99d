package com.telrilor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.ShopServerRule;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.login2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen against the shop-server stand-in: password login, and the inputs its code checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private LoginActivity open() {
        ARouter.getInstance().build("/login2/LoginActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the requests sent on other threads answer onto the main looper. */
    private static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void passwordLogin(LoginActivity activity, String mobile, String password, boolean agree) {
        if (activity.findViewById(R.id.tv_pwd_login) != null) {
            activity.findViewById(R.id.tv_pwd_login).performClick();
            settle();
        }
        ((CheckBox) activity.findViewById(R.id.cb_privacy)).setChecked(agree);
        ((EditText) activity.findViewById(R.id.ed_phone)).setText(mobile);
        ((EditText) activity.findViewById(R.id.ed_pwd)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        settle();
    }

    @Test
    public void passwordLoginSavesTheUserAndClosesTheScreen() {
        LoginActivity activity = open();
        passwordLogin(activity, ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD, true);
        assertTrue(AccountLoginHelper.getToken() != null && !AccountLoginHelper.getToken().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anSmsCodeTypedDigitByDigitIsSentOnceWhole() {
        LoginActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.cb_privacy)).setChecked(true);
        ((EditText) activity.findViewById(R.id.ed_phone)).setText(ShopServerRule.SEEDED_MOBILE);
        activity.findViewById(R.id.btn_get_code).performClick();
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginVerificationActivity verification = Robolectric.buildActivity(LoginVerificationActivity.class, intent).setup().get();
        String code = shopServer.server.store().smsCodes.get(ShopServerRule.SEEDED_MOBILE);
        EditText field = verification.findViewById(R.id.et_code);
        for (int i = 1; i <= code.length(); i++) {
            field.setText(code.substring(0, i));
            settle();
        }
        assertFalse(ShadowToast.showedToast("验证码错误"));
        assertTrue(AccountLoginHelper.getToken() != null && !AccountLoginHelper.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity activity = open();
        passwordLogin(activity, ShopServerRule.SEEDED_MOBILE, "wrongpass", true);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountLoginHelper.getToken() == null || AccountLoginHelper.getToken().isEmpty());
    }

    @Test
    public void nothingIsSentWithoutTheAgreement() {
        LoginActivity activity = open();
        passwordLogin(activity, ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD, false);
        assertEquals(activity.getString(R.string.login2_proxy_text), ShadowToast.getTextOfLatestToast());
        assertTrue(AccountLoginHelper.getToken() == null || AccountLoginHelper.getToken().isEmpty());
    }

    @Test
    public void theShownPasswordStaysATextField() {
        LoginActivity activity = open();
        if (activity.findViewById(R.id.tv_pwd_login) != null) {
            activity.findViewById(R.id.tv_pwd_login).performClick();
            settle();
        }
        activity.findViewById(R.id.iv_eye_status).performClick();
        EditText password = activity.findViewById(R.id.ed_pwd);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
    }
}
