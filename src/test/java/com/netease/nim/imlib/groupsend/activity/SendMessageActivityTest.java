package com.netease.nim.imlib.groupsend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Group send: a blank text can't be sent; a text goes to each ticked receiver's session (not to an
 * unticked one), the screen closes with 88 and the group-send assistant lists the send.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {
    @Test
    public void aTextGoesToEachTickedReceiverAndIntoTheHistory() {
        InitIM.getInstance().setIMPath("http://127.0.0.1:9/").config(RuntimeEnvironment.getApplication());
        NIMClient.getService(AuthService.class).login(new LoginInfo("gs-a", "token"));
        ArrayList<GroupSendModel> receivers = new ArrayList<>();
        for (String account : new String[]{"gs-b", "gs-c", "gs-d"}) {
            GroupSendModel model = new GroupSendModel(2);
            model.setP2pAccount(account);
            model.setSelect(!"gs-d".equals(account));
            receivers.add(model);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class).putExtra("DATA", receivers);
        SendMessageActivity activity = Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
        View send = activity.findViewById(R.id.buttonSendMessage);
        EditText edit = activity.findViewById(R.id.editTextMessage);
        edit.requestFocus();
        edit.setText("  ");
        assertEquals(View.GONE, send.getVisibility());

        edit.setText("大家好");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(88, shadowOf(activity).getResultCode());

        for (String account : new String[]{"gs-b", "gs-c", "gs-d"}) {
            NIMClient.getService(AuthService.class).login(new LoginInfo(account, "token"));
            List<RecentContact> recents = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
            if ("gs-d".equals(account)) {
                assertEquals(0, recents.size());
            } else {
                assertEquals("gs-a", recents.get(0).getContactId());
                assertEquals("大家好", recents.get(0).getContent());
            }
        }

        MessageListActivity assistant = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = assistant.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("大家好", ((EditText) list.getChildAt(0).findViewById(R.id.tv_send_content)).getText().toString());
    }
}
