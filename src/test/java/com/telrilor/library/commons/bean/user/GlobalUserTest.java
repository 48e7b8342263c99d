package com.telrilor.library.commons.bean.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The logged-in user: set by a login, kept across launches, dropped by a logout. */
@RunWith(RobolectricTestRunner.class)
public class GlobalUserTest {

    @Test
    public void aLoginIsStoredAndRestored() {
        LoginUserInfoBean login = new LoginUserInfoBean();
        login.ut = "ut-1";
        login.data = new LoginUserInfoBean.UserInfoDetailBean();
        login.data.id = "42";
        login.data.mobile = "13800000000";
        login.data.nickname = "Lin";
        GlobalUser.INSTANCE.updateByLogin(login);
        assertTrue(GlobalUser.INSTANCE.isLogin());

        GlobalUser.INSTANCE.updateUser(null);
        assertFalse(GlobalUser.INSTANCE.isLogin());

        GlobalUser.INSTANCE.initUserInfo();
        assertTrue(GlobalUser.INSTANCE.isLogin());
        assertEquals("ut-1", GlobalUser.INSTANCE.getLoginUt());
        assertEquals("42", GlobalUser.INSTANCE.getMemberId());
        assertEquals("Lin", GlobalUser.INSTANCE.getUserInfo().nickname);

        GlobalUser.INSTANCE.loginOut();
        GlobalUser.INSTANCE.initUserInfo();
        assertFalse(GlobalUser.INSTANCE.isLogin());
    }

    @Test
    public void aUserWithoutTokenIsNotLoggedIn() {
        LoginUserInfoBean login = new LoginUserInfoBean();
        login.data = new LoginUserInfoBean.UserInfoDetailBean();
        login.data.id = "42";
        GlobalUser.INSTANCE.updateByLogin(login);
        assertFalse(GlobalUser.INSTANCE.isLogin());
    }
}
