package com.telrilor.library.commons.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.LoginUserInfoBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.net.rx.GlobalNetErrorHandlerKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notices the network layer raises from the server's codes, and the dialogs that show them. */
@RunWith(RobolectricTestRunner.class)
public class SessionDialogsTest {

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String subText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_sub_text)).getText().toString();
    }

    @Test
    public void aServerNoticeOpensTheIKnowDialog() throws Exception {
        BaseResponse<Object> response = new BaseResponse<>();
        response.code = "-338888";
        response.msg = "活动太火爆了";
        GlobalNetErrorHandlerKt.analysis(response);
        assertNull(response.getAllMessage());

        Intent started = nextStarted();
        assertEquals(CommonIKnowDialogActivity.class.getName(), started.getComponent().getClassName());
        Activity dialog = open(started);
        assertEquals("活动太火爆了", subText(dialog));
        dialog.findViewById(R.id.tv_login).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void anExpiredSessionLogsOutAndShowsTheSignInDialog() throws Exception {
        LoginUserInfoBean login = new LoginUserInfoBean();
        login.ut = "ut-1";
        login.data = new LoginUserInfoBean.UserInfoDetailBean();
        login.data.id = "42";
        GlobalUser.INSTANCE.updateByLogin(login);

        BaseResponse<Object> response = new BaseResponse<>();
        response.code = "-331007";
        response.message = "登录已过期";
        GlobalNetErrorHandlerKt.analysis(response);
        assertFalse(GlobalUser.INSTANCE.isLogin());

        Intent started = nextStarted();
        assertEquals(CommonSSODialogActivity.class.getName(), started.getComponent().getClassName());
        Activity dialog = open(started);
        assertEquals("登录已过期", subText(dialog));
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(dialog.isFinishing());
        assertNull(shadowOf(dialog).getNextStartedActivity());
    }

    @Test
    public void theLogoutTipRouteShowsWhyTheUserWasLoggedOut() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("LOGOUT_TIPS_EXPIRE", "账号已在其他设备登录");
        JumpUtils.toActivity("lyf://logouttip", bundle);

        Activity dialog = open(nextStarted());
        assertTrue(dialog instanceof CommonLogOutTipDialogActivity);
        assertEquals("账号已在其他设备登录", subText(dialog));
    }
}
