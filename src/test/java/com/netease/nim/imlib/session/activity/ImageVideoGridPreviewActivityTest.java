package com.netease.nim.imlib.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.adapter.ImageVideoGridAdapter;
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

import java.io.File;
import java.io.IOException;

/**
 * The chat's picture and video grid: this week's pictures under "本周", the texts left out, the row padded.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageVideoGridPreviewActivityTest {
    @Test
    public void thisWeeksPicturesShowUnderTheirHeader() throws IOException {
        InitIM.getInstance().setIMPath("http://127.0.0.1:9/").config(RuntimeEnvironment.getApplication());
        NIMClient.getService(AuthService.class).login(new LoginInfo("grid-a", "token"));
        MsgService msgService = NIMClient.getService(MsgService.class);
        for (int i = 0; i < 2; i++) {
            File picture = File.createTempFile("grid", ".png");
            msgService.sendMessage(MessageBuilder.createImageMessage("grid-b", SessionTypeEnum.P2P, picture), false);
        }
        msgService.sendMessage(MessageBuilder.createTextMessage("grid-b", SessionTypeEnum.P2P, "看看"), false);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageVideoGridPreviewActivity.class)
                .putExtra("IM_MESSIGE", MessageBuilder.createEmptyMessage("grid-b", SessionTypeEnum.P2P, 0));
        ImageVideoGridPreviewActivity activity = Robolectric.buildActivity(ImageVideoGridPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageVideoGridAdapter adapter = (ImageVideoGridAdapter) ((RecyclerView) activity.findViewById(R.id.rb_group)).getAdapter();

        assertEquals(4, adapter.getData().size());
        assertEquals("本周", adapter.getData().get(0).getTitle());
        assertEquals("grid-b", adapter.getData().get(1).getImMessage().getSessionId());
        assertEquals("grid-b", adapter.getData().get(2).getImMessage().getSessionId());
        assertNull(adapter.getData().get(3).getImMessage());
    }
}
