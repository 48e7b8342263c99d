package com.netease.nim.imlib.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.telrilor.ShopServerRule;
import com.telrilor.library.commons.bean.user.GlobalUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** A label needs a name: without one the server's refusal shows; with one it is kept with the two picked friends, and a friend without tags gets it as his only tag. */
@RunWith(RobolectricTestRunner.class)
public class SetNameActivityTest {
    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Test
    public void aLabelWithoutANameIsRefusedAndANamedOneKeepsItsTwoFriends() throws Exception {
        shopServer.imLogin();
        SetNameActivity screen = Robolectric.buildActivity(SetNameActivity.class).setup().get();
        ArrayList<GroupSendModel> picked = new ArrayList<>();
        for (String account : new String[]{"10002", "10003"}) {
            GroupSendModel friend = new GroupSendModel(SetNameActivity.P2P);
            friend.setP2pAccount(account);
            friend.setSelect(true);
            picked.add(friend);
        }
        screen.onActivityResult(SetNameActivity.CODE_SELECT, Activity.RESULT_OK, new Intent().putExtra("DATA", picked));
        screen.findViewById(R.id.tv_create).performClick();
        ShopServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入标签名称", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.tv_label_name)).setText("家人");
        screen.findViewById(R.id.tv_create).performClick();
        ShopServerRule.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("家人", NIMClient.getService(FriendService.class).getFriendByAccount("10002").getExtension().get("tags"));
        HttpURLConnection labels = (HttpURLConnection) new URL(shopServer.server.base() + "/im/friends_with_user_group").openConnection();
        labels.setRequestProperty("token", GlobalUser.INSTANCE.getLoginUt());
        String list = new String(labels.getInputStream().readAllBytes(), "UTF-8");
        assertTrue(list, list.contains("\"groupName\":\"家人\",\"friends\":[{\"userId\":\"10002\"},{\"userId\":\"10003\"}]"));
    }
}
