package com.telrilor.home6;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.telrilor.ShopServerRule;
import com.telrilor.home6.mvp.Home6FragmentInterfaceM;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.mvp.LoginModel;
import com.telrilor.login.utils.LoginDataChangeHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** A new user's first login on the home page pops its new-user coupons, once. */
@RunWith(RobolectricTestRunner.class)
public class NewUserCouponTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Test
    public void aNewUsersLoginPopsItsCouponsAndASecondAskGivesNone() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Home6Fragment fragment = new Home6Fragment();
        Bundle args = new Bundle();
        args.putString("HOMEVERSION", "");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        try {
            VerificationParams params = new VerificationParams();
            params.setMobile("13900000021");
            LoginModel login = new LoginModel();
            login.sendSmsCode(params).blockingFirst();
            params.setCaptchaCode(shopServer.server.store().smsCodes.get("13900000021"));
            LoginDataChangeHelper.loginSuccess(login.smsLogin(params).blockingFirst().getData().getLoginResult());

            waitFor(() -> shadowOf(BaseApplication.getInstance()).getLatestPopupWindow() != null);
            PopupWindow pop = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
            assertTrue(pop.isShowing());

            assertEquals(Integer.valueOf(0), new Home6FragmentInterfaceM().getNewUserCoupon(GlobalUser.INSTANCE.getLoginUt()).blockingFirst().data.getPopConfig());
        } finally {
            GlobalUser.INSTANCE.loginOut();
        }
    }
}
