package com.netease.nim.imlib.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.NimConstants;
import com.telrilor.ShopServerRule;
import com.telrilor.library.config.EvnConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM login against the IM app server of the stand-in: a new account is registered, a known one refreshed. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {
    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private String login(String account, String mobile) {
        String[] result = {null};
        LoginHelper.newInstance().login(account, mobile, "", "小伊", "ut", "1", "", "", new LoginHelper.OnLoginListener() {
            @Override
            public void onLoginSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onLoginFail(String error) {
                result[0] = error;
            }
        });
        for (long end = System.currentTimeMillis() + 5000; result[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        return result[0];
    }

    @Test
    public void registersANewAccountAndRefreshesAKnownOne() throws Exception {
        InitIM.getInstance().setIMPath(EvnConstants.CurrentEvn.IMUrl).config(RuntimeEnvironment.getApplication());
        assertEquals("ok", login("im-login-1", "13800000001"));
        // the same account again: the server answers 414 (already registered), the helper refreshes it and logs in
        assertEquals("ok", login("im-login-1", "13800000001"));
        // the seeded organisation phone may see the organisation screens (set when the organisation request answers)
        ShopServerRule.waitFor(() -> NimConstants.IS_ORG_SHOW);
        assertEquals(true, NimConstants.IS_ORG_SHOW);
    }
}
