package com.netease.nim.imlib.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.widget.SwitchButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.telrilor.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ImPart;

/** A friend's black-list switch puts him on the black list, which lists him; a long press there takes him off, on the IM server too. */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Test
    public void theSwitchBlocksAFriendAndALongPressInTheListFreesHim() throws Exception {
        shopServer.imLogin();
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class).putExtra("UID", "10002")).setup().get();
        ViewGroup toggles = settings.findViewById(R.id.toggle_layout);
        // the rows: special care, then the black list
        ViewGroup blackRow = (ViewGroup) toggles.getChildAt(toggles.getChildCount() - 1);
        assertEquals("加入黑名单", ((TextView) blackRow.findViewById(R.id.user_profile_title)).getText().toString());
        ((SwitchButton) blackRow.findViewById(R.id.user_profile_toggle)).performClick();
        ShopServerRule.waitFor(() -> NIMClient.getService(FriendService.class).isInBlackList("10002"));
        assertTrue(NIMClient.getService(FriendService.class).isInBlackList("10002"));
        ImPart im = shopServer.server.part(ImPart.class);
        ShopServerRule.waitFor(() -> im.frozenFriends.contains("10001#10002"));

        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ListView listView = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        listView.measure(0, 0);
        listView.layout(0, 0, 480, 800);
        assertEquals(1, listView.getChildCount());
        assertEquals("小李", ((TextView) listView.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        listView.getChildAt(0).performLongClick();
        assertFalse(NIMClient.getService(FriendService.class).isInBlackList("10002"));
        assertEquals(0, listView.getAdapter().getCount());
        ShopServerRule.waitFor(() -> !im.frozenFriends.contains("10001#10002"));
        assertFalse(im.frozenFriends.contains("10001#10002"));
    }
}
