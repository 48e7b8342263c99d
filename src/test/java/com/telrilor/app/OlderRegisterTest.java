package com.telrilor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.member.login.AcceptCodeActivity;
import com.telrilor.app.activity.member.login.RegisterActivity;
import com.telrilor.app.activity.member.login.SettingPasswordActivity;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.ValidSmsEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.network.response.Observer;
import com.umaman.telrilor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The older register flow's requests (RegisterActivity: validSMSSecruite, then mobileVerifyCode
 * with bussinessType "5"; SettingPasswordActivity: modifyPwd with bussinessType "3") through the
 * app's Runabout against the shop-server stand-in; the account then logs in on the current login,
 * and LoginHelper reads its details (member.detailaddr) in the PHP session the register started.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderRegisterTest {

    private static final String MOBILE = "13900000077";

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private final Object[] result = new Object[1];

    private <T> Object run(Observer<T> observer) {
        result[0] = null;
        observer.onSuccess(t -> result[0] = t).onFailure(e -> result[0] = e).execute();
        for (int i = 0; i < 100 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        return result[0];
    }

    private static BaseEntity entity(String bussinessType, String code, String pwd) {
        CommonBody body = new CommonBody();
        body.mobile = MOBILE;
        body.bussinessType = bussinessType;
        body.verifyCode = code;
        body.pwd = pwd;
        BaseEntity entity = new BaseEntity();
        entity.setBody(body);
        return entity;
    }

    private String sendCode() {
        Runabout runabout = new Retrofit().create(Runabout.class);
        ValidSmsEntity valid = (ValidSmsEntity) run(runabout.validSMSSecruite(entity(null, null, null)));
        assertTrue(valid.is_secruite);
        assertTrue(run(runabout.mobileVerifyCode(entity("5", null, null))) instanceof String);
        return shopServer.server.store().smsCodes.get(MOBILE);
    }

    private static <T> T waitFor(java.util.function.Supplier<T> what) throws InterruptedException {
        T value = null;
        for (int i = 0; i < 100 && value == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            value = what.get();
            if (value == null) Thread.sleep(50);
        }
        return value;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The "/login/RegisterActivity" job: phone, code sent, then the password with the code; the account logs in on the current login. */
    @Test
    public void registerThroughTheScreensThenLogIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.common_edit_horizontal_number_1, MOBILE);
        register.findViewById(R.id.common_tv_horizontal_number_3).performClick();
        Intent next = waitFor(() -> shadowOf(register).getNextStartedActivity());
        assertEquals(SettingPasswordActivity.class.getName(), next.getComponent().getClassName());
        SettingPasswordActivity setting = Robolectric.buildActivity(SettingPasswordActivity.class, next).setup().get();
        type(setting, R.id.common_edit_horizontal_number_1, "pass1234");
        type(setting, R.id.common_edit_horizontal_number_2, "pass1234");
        type(setting, R.id.common_edit_horizontal_number_3, shopServer.server.store().smsCodes.get(MOBILE));
        setting.findViewById(R.id.common_tv_horizontal_number_3).performClick();
        assertNotNull(waitFor(() -> LoginHelper.isLogin() ? true : null));
        // 修改成功 relaunches the top activity's class: this screen, which takes it on top and keeps its phone
        Intent relaunch = shadowOf(setting).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, setting.getPackageManager().getActivityInfo(relaunch.getComponent(), 0).launchMode);
        assertEquals(MOBILE, LoginHelper.getPhone());
        // then member.detailaddr in the PHP session the register started: a new account has no address yet
        assertEquals("", waitFor(() -> LoginHelper.getmUserInfo().address));
        assertNotNull(shopServer.login(MOBILE, "pass1234"));
    }

    /** The code screen of the register flow hands its phone on: the password screen's code and password make the account. */
    @Test
    public void acceptCodeHandsThePhoneToThePasswordScreen() throws Exception {
        String code = sendCode();
        AcceptCodeActivity accept = Robolectric.buildActivity(AcceptCodeActivity.class, new Intent().putExtra("isfrom", "RegisterActivity")
                .putExtra(RegisterActivity.ZOEN, "+86").putExtra(RegisterActivity.PHONE, MOBILE)).setup().get();
        type(accept, R.id.common_edit_horizontal_number_3, code);
        accept.findViewById(R.id.common_tv_horizontal_number_3).performClick();
        SettingPasswordActivity setting = Robolectric.buildActivity(SettingPasswordActivity.class, shadowOf(accept).getNextStartedActivity()).setup().get();
        type(setting, R.id.common_edit_horizontal_number_1, "pass1234");
        type(setting, R.id.common_edit_horizontal_number_2, "pass1234");
        type(setting, R.id.common_edit_horizontal_number_3, code);
        setting.findViewById(R.id.common_tv_horizontal_number_3).performClick();
        assertNotNull(waitFor(() -> shopServer.server.store().usersByMobile.get(MOBILE)));
    }

    /** The code screen of the register flow, once its countdown has run out, sends a new code for its phone. */
    @Test
    public void acceptCodeSendsANewCodeAfterTheCountdown() throws Exception {
        AcceptCodeActivity accept = Robolectric.buildActivity(AcceptCodeActivity.class, new Intent().putExtra("isfrom", "RegisterActivity")
                .putExtra(RegisterActivity.ZOEN, "+86").putExtra(RegisterActivity.PHONE, MOBILE)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        accept.findViewById(R.id.common_tv_horizontal_number_2).performClick();
        assertNotNull(waitFor(() -> shopServer.server.store().smsCodes.get(MOBILE)));
    }

    /** The country-code picker, closed with back on one register screen, opens afresh on the next one and sets that screen's code. */
    @Test
    public void aCountryCodePickedOnASecondRegisterScreenShowsThere() {
        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        first.findViewById(R.id.common_lllayout_horizontal_number_5).performClick();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        first.finish();
        RegisterActivity second = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        second.findViewById(R.id.common_lllayout_horizontal_number_5).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView codes = picker.findViewById(R.id.pop_recyclerView);
        codes.getChildAt(1).performClick(); // 中国香港
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+852", ((TextView) second.findViewById(R.id.common_tv_horizontal_number_5)).getText().toString());
    }

    @Test
    public void wrongSmsCodeRegistersNoAccount() {
        String code = sendCode();
        String wrong = code.equals("000000") ? "111111" : "000000";
        Object answer = run(new Retrofit().create(Runabout.class).modifyPwd(entity("3", wrong, "pass1234")));
        assertEquals("验证码错误", ((CallException) answer).getErrorMessage());
        assertEquals(null, shopServer.server.store().usersByMobile.get(MOBILE));
    }
}
