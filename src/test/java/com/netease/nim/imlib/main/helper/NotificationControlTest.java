package com.netease.nim.imlib.main.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.config.preference.UserPreferences;
import com.netease.nim.imlib.contact.helper.UserUpdateHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** The IM notification settings of the contact settings screens: what each switch stores and reports. */
@RunWith(RobolectricTestRunner.class)
public class NotificationControlTest {

    @Before
    public void logIn() {
        UserBean user = new UserBean();
        user.setMemberId("m200");
        user.setUt("ut-m200");
        user.setLoginState(true);
        GlobalUser.INSTANCE.updateUser(user);
        InitIM.getInstance().config(RuntimeEnvironment.getApplication());
    }

    @After
    public void logOut() {
        GlobalUser.INSTANCE.loginOut();
    }

    @Test
    public void switchesReportWhatWasSet() {
        NotificationControl.setNotification(false);
        assertFalse(NotificationControl.getNotification());
        NotificationControl.setNotification(true);
        assertTrue(NotificationControl.getNotification());

        // "show message text" is stored inverted, as hiding the content
        NotificationControl.setMsgContent(false);
        assertFalse(NotificationControl.getMsgContent());
        assertTrue(UserPreferences.getStatusConfig().hideContent);
    }

    @Test
    public void friendValidationKeepsTheOtherProfileExtensions() {
        UserUpdateHelper.update(UserInfoFieldEnum.EXTEND, Collections.singletonMap("NTESUserExtAtLocation", "上海"), null);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationControl.setNeedFriendValidation(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(NotificationControl.getfriendlValidation());
        Map<String, Object> extension = NIMClient.getService(UserService.class).getUserInfo("m200").getExtensionMap();
        assertEquals("上海", extension.get("NTESUserExtAtLocation"));
        assertEquals(true, extension.get("NTESUserExtOperationAdd"));
    }
}
