package com.netease.nim.imlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.contact.helper.UserUpdateHelper;
import com.netease.nim.imlib.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Profile edits go to the IM SDK for the logged-in member and show up as the member's title. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileUpdateTest {
    private final int[] result = {-1};

    private void update(String name) {
        UserUpdateHelper.update(UserInfoFieldEnum.Name, name, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void unused, Throwable exception) {
                result[0] = code;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void configIm(String memberId) {
        Context app = RuntimeEnvironment.getApplication();
        if (memberId == null) {
            GlobalUser.INSTANCE.loginOut();
        } else {
            UserBean user = new UserBean();
            user.setMemberId(memberId);
            user.setUt("ut-" + memberId);
            user.setLoginState(true);
            GlobalUser.INSTANCE.updateUser(user);
        }
        InitIM.getInstance().config(app);
    }

    @After
    public void logOut() {
        GlobalUser.INSTANCE.loginOut();
    }

    @Test
    public void aLoggedInMembersNewNicknameIsTheirTitle() {
        configIm("m100");

        update("小明");

        assertEquals(200, result[0]);
        assertEquals("小明", NimUserInfoCache.getInstance().getUserInfo("m100").getName());
        assertEquals("小明", UserInfoHelper.getUserTitleName("m100", SessionTypeEnum.P2P));
    }

    @Test
    public void withoutALoginTheUpdateFailsAndATitleStaysTheAccount() {
        configIm(null);

        update("路人");

        assertEquals(401, result[0]);
        assertNull(NimUserInfoCache.getInstance().getUserInfo("m300"));
        assertEquals("m300", UserInfoHelper.getUserTitleName("m300", SessionTypeEnum.P2P));
    }
}
