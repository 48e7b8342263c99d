package com.netease.nim.imlib.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.telrilor.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat's settings, opened by the chat's top-right button: the do-not-disturb switch mutes the friend, the pin switch tags the session. */
@RunWith(RobolectricTestRunner.class)
public class P2PMessageSettingActivityTest {
    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Test
    public void theSwitchesMuteAndPinTheSession() throws Exception {
        shopServer.imLogin();

        Intent chat = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class)
                .putExtra("UID", "10002").putExtra("customization", SessionHelper.getP2pCustomization("10002"));
        P2PMessageActivity activity = Robolectric.buildActivity(P2PMessageActivity.class, chat).setup().get();
        activity.findViewById(R.id.toolbar_msg).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(P2PMessageSettingActivity.class.getName(), started.getComponent().getClassName());

        P2PMessageSettingActivity settings = Robolectric.buildActivity(P2PMessageSettingActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.set_msg_dnd).findViewById(R.id.user_profile_toggle).performClick();
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify("10002"));
        settings.findViewById(R.id.set_msg_top).findViewById(R.id.user_profile_toggle).performClick();
        RecentContact recent = null;
        for (RecentContact r : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            recent = "10002".equals(r.getContactId()) ? r : recent;
        }
        assertTrue((recent.getTag() & 1L) == 1L);
        // the switch again: messages notify once more
        settings.findViewById(R.id.set_msg_dnd).findViewById(R.id.user_profile_toggle).performClick();
        assertTrue(NIMClient.getService(FriendService.class).isNeedMessageNotify("10002"));
    }

    @Test
    public void thePinSwitchPinsAChatWithNoMessagesYet() throws Exception {
        shopServer.imLogin();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), P2PMessageSettingActivity.class).putExtra("UID", "10005");
        P2PMessageSettingActivity settings = Robolectric.buildActivity(P2PMessageSettingActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.set_msg_top).findViewById(R.id.user_profile_toggle).performClick();
        RecentContact recent = null;
        for (RecentContact r : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            recent = "10005".equals(r.getContactId()) ? r : recent;
        }
        assertTrue((recent.getTag() & 1L) == 1L);
    }
}
