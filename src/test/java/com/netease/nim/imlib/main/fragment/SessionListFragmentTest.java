package com.netease.nim.imlib.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.extension.SystemMessageOnlyTextAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message centre's session list: what others sent shows with its unread count, which clears; a system notice
 * that came without its content shows an empty preview.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionListFragmentTest {

    private static void send(String from, String to, String text) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(from, "token"));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text), false);
    }

    @Test
    public void sessionsShowTheirUnreadCountsUntilCleared() {
        InitIM.getInstance().setIMPath("http://127.0.0.1:9/").config(RuntimeEnvironment.getApplication());
        send("list-b", "list-a", "在吗");
        send("list-b", "list-a", "明天见");
        send("list-c", "list-a", "你好");
        NIMClient.getService(AuthService.class).login(new LoginInfo("list-a", "token"));

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SessionListFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recent_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getAdapter().getItemCount());
        View newest = list.getChildAt(0);
        assertEquals("你好", ((TextView) newest.findViewById(R.id.tv_message)).getText().toString());
        View fromB = list.getChildAt(1);
        assertEquals("明天见", ((TextView) fromB.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("2", ((TextView) fromB.findViewById(R.id.unread_number_tip)).getText().toString());
        assertEquals(3, NIMClient.getService(MsgService.class).getTotalUnreadCount());

        NIMClient.getService(MsgService.class).clearUnreadCount("list-b", SessionTypeEnum.P2P);
        shadowOf(Looper.getMainLooper()).idle();
        list.layout(0, 0, 480, 800);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.unread_number_tip).getVisibility());
        assertEquals(1, NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }

    @Test
    public void aSystemNoticeWithoutContentShowsAnEmptyPreview() {
        InitIM.getInstance().setIMPath("http://127.0.0.1:9/").config(RuntimeEnvironment.getApplication());
        NIMClient.getService(AuthService.class).login(new LoginInfo("notice-b", "token"));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage("notice-a", SessionTypeEnum.P2P, new SystemMessageOnlyTextAttachment()), false);
        NIMClient.getService(AuthService.class).login(new LoginInfo("notice-a", "token"));

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SessionListFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recent_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message)).getText().toString());
    }
}
