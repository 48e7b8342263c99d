package com.netease.nim.imlib.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.login.LoginHelper;
import com.netease.nim.imlib.session.extension.ShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.telrilor.ShopServerRule;
import com.telrilor.library.config.EvnConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat room lists its messages through its view holders: a shared product from the room's history, then a sent text; a blank text is not sent. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {
    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Test
    public void theRoomShowsItsHistoryAndTheSentText() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        InitIM.getInstance().setIMPath(EvnConstants.CurrentEvn.IMUrl).config(RuntimeEnvironment.getApplication());
        String[] login = {null};
        LoginHelper.newInstance().login("10001", "13800000001", "", "伊仔", "ut", "1", "", "", new LoginHelper.OnLoginListener() {
            @Override
            public void onLoginSuccess() {
                login[0] = "ok";
            }

            @Override
            public void onLoginFail(String error) {
                login[0] = error;
            }
        });
        for (long end = System.currentTimeMillis() + 5000; login[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        assertEquals("ok", login[0]);
        // a product shared into the room before this screen opens (as ScanUtil enters a room first)
        ChatRoomService rooms = NIMClient.getService(ChatRoomService.class);
        rooms.enterChatRoomEx(new EnterChatRoomData("8001"), 1);
        ShareAttachment share = new ShareAttachment();
        share.setGoodsName("坚果礼盒");
        share.setGoodsPrice("19.90");
        rooms.sendMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage("8001", share), false);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("ROOM_ID", "8001").putExtra("ROOM_NAME", "周末团购");
        ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = activity.findViewById(R.id.editTextMessage);
        input.setText("  ");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        input.setText("大家好");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.chat_room_message_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("19.9元  【坚果礼盒】", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("大家好", ((TextView) list.getChildAt(1).findViewById(R.id.nim_message_item_text_body)).getText().toString());
    }
}
