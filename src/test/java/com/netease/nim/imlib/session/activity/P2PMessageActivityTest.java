package com.netease.nim.imlib.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.common.ui.dialog.CustomAlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The one-to-one chat: its toolbar carries no title beside its own title view; a blank text can't be sent; a text
 * shows in the chat through its view holder and becomes the session's last message; a long press on it offers its
 * actions, and 撤回 takes it out of the chat; backing out of 名片's contact picker sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PMessageActivityTest {
    @Test
    public void aSentTextShowsInTheChatAndItsSession() {
        InitIM.getInstance().setIMPath("http://127.0.0.1:9/").config(RuntimeEnvironment.getApplication());
        NIMClient.getService(AuthService.class).login(new LoginInfo("p2p-a", "token"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class).putExtra("UID", "p2p-b");
        P2PMessageActivity activity = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        // the chat's title is its own message_activity_title; the toolbar doesn't show the app's name
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        View send = activity.findViewById(R.id.buttonSendMessage);
        EditText edit = activity.findViewById(R.id.editTextMessage);
        assertEquals(View.GONE, send.getVisibility());
        edit.setText("   ");
        assertEquals(View.GONE, send.getVisibility());

        edit.setText("晚上见");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.messageListView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView body = list.getChildAt(0).findViewById(R.id.nim_message_item_text_body);
        assertEquals("晚上见", body.getText().toString());
        assertEquals("", edit.getText().toString());
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0);
        assertEquals("p2p-b", recent.getContactId());
        assertEquals("晚上见", recent.getContent());

        body.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        CustomAlertDialog menu = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        ListView items = (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(6, items.getAdapter().getCount());
        assertEquals("撤回", items.getAdapter().getItem(2));
        shadowOf(items).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void backingOutOfTheCardsContactPickerSendsNothing() {
        InitIM.getInstance().setIMPath("http://127.0.0.1:9/").config(RuntimeEnvironment.getApplication());
        NIMClient.getService(AuthService.class).login(new LoginInfo("card-a", "token"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class)
                .putExtra("UID", "card-b").putExtra("customization", SessionHelper.getP2pCustomization("card-b"));
        P2PMessageActivity activity = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        activity.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ViewGroup actions = activity.findViewById(R.id.actionsLayout);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if ("名片".contentEquals(((TextView) actions.getChildAt(i)).getText())) actions.getChildAt(i).performClick();
        }
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.messageListView);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
