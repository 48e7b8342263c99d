package com.telrilor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telrilor.ShopServerRule;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.ValidSmsEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.network.response.Observer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older register flow's requests (RegisterActivity: validSMSSecruite, then mobileVerifyCode
 * with bussinessType "5"; SettingPasswordActivity: modifyPwd with bussinessType "3") through the
 * app's Runabout against the shop-server stand-in; the account then logs in on the current login.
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

    @Test
    public void registerThenLogIn() throws Exception {
        String code = sendCode();
        assertNotNull(code);
        Object answer = run(new Retrofit().create(Runabout.class).modifyPwd(entity("3", code, "pass1234")));
        assertTrue(String.valueOf(answer), answer instanceof String && ((String) answer).contains(MOBILE));
        assertNotNull(shopServer.login(MOBILE, "pass1234"));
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
