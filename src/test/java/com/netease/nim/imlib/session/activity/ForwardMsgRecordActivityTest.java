package com.netease.nim.imlib.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.imlib.forward.ForwardChooseActivity;
import com.netease.nim.imlib.forward.model.GroupSendModel;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The chat's multi-select forward: the two ticked messages go to the chosen chat as one merged record, whose card
 * opens the records screen with both messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardMsgRecordActivityTest {

    private static RecyclerView list(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void twoTickedMessagesAreForwardedAsOneRecord() {
        InitIM.getInstance().setIMPath("http://127.0.0.1:9/").config(RuntimeEnvironment.getApplication());
        NIMClient.getService(AuthService.class).login(new LoginInfo("fwd-a", "token"));
        MsgService msgService = NIMClient.getService(MsgService.class);
        msgService.sendMessage(MessageBuilder.createTextMessage("fwd-b", SessionTypeEnum.P2P, "周末去超市吗"), false);
        msgService.sendMessage(MessageBuilder.createTextMessage("fwd-b", SessionTypeEnum.P2P, "顺便买坚果"), false);
        msgService.sendMessage(MessageBuilder.createTextMessage("fwd-b", SessionTypeEnum.P2P, "不转这条"), false);
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class).putExtra("UID", "fwd-b");
        P2PMessageActivity activity = Robolectric.buildActivity(P2PMessageActivity.class, chat).setup().get();
        RecyclerView messages = list(activity, R.id.messageListView);

        messages.getChildAt(0).findViewById(R.id.nim_message_item_text_body).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView menu = (ListView) ((ViewGroup) ((CustomAlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(menu).performItemClick(5);
        list(activity, R.id.messageListView).getChildAt(1).findViewById(R.id.message_item_check).performClick();
        activity.findViewById(R.id.multi_forward).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ForwardChooseActivity.class.getName(), chooser.getComponent().getClassName());
        GroupSendModel target = new GroupSendModel(ForwardChooseActivity.P2P);
        target.setP2pAccount("fwd-c");
        ArrayList<GroupSendModel> chosen = new ArrayList<>();
        chosen.add(target);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(ForwardChooseActivity.RESULT_DATA, chosen));

        chat = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class).putExtra("UID", "fwd-c");
        P2PMessageActivity other = Robolectric.buildActivity(P2PMessageActivity.class, chat).setup().get();
        RecyclerView card = list(other, R.id.messageListView);
        assertEquals(1, card.getAdapter().getItemCount());
        assertTrue(((TextView) card.getChildAt(0).findViewById(R.id.tv_title)).getText().toString().endsWith("和fwd-b的聊天记录"));
        card.getChildAt(0).findViewById(R.id.message_item_content).performClick();

        Intent records = shadowOf(other).getNextStartedActivity();
        ForwardMsgRecordActivity recordScreen = Robolectric.buildActivity(ForwardMsgRecordActivity.class, records).setup().get();
        RecyclerView rows = list(recordScreen, R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("周末去超市吗", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        assertEquals("顺便买坚果", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
    }
}
