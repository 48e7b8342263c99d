package com.netease.nim.imlib.session.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.session.activity.P2PMessageActivity;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

/**
 * The chat's 相册 with a picked video: it is measured and sent as a video message, whose tap opens the chat's
 * viewer with its player; a video over the account's minute limit is refused with the code's message.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumActionTest {
    @Test
    public void aPickedVideoIsSentAndOpensItsPlayerAndALongOneIsRefused() throws Exception {
        InitIM.getInstance().setIMPath("http://127.0.0.1:9/").config(RuntimeEnvironment.getApplication());
        NIMClient.getService(AuthService.class).login(new LoginInfo("album-a", "token"));
        // the account's limit, as the IM login saves it from queryPrivilegedUser
        Preferences.saveSendMovieLimit(NimUIKit.getAccount(), 5);
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class)
                .putExtra("UID", "album-b").putExtra("customization", SessionHelper.getP2pCustomization("album-b"));
        P2PMessageActivity activity = Robolectric.buildActivity(P2PMessageActivity.class, chat).setup().get();

        pick(activity, video(30_000));
        RecyclerView list = activity.findViewById(R.id.messageListView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(1, list.getAdapter().getItemCount());
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0);
        assertEquals(30_000, ((VideoAttachment) recent.getAttachment()).getDuration());
        list.getChildAt(0).findViewById(R.id.message_item_content).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.view_image_watcher));

        pick(activity, video(360_000));
        assertEquals("视频时长超过5分钟,无法发送", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** A video file the device's media player knows to last so long. */
    private static File video(int millis) throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
        return file;
    }

    /** 更多, 相册, and the media selector hands back the video; the action hashes it on a worker, then measures it. */
    private static void pick(P2PMessageActivity activity, File video) throws Exception {
        activity.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ViewGroup actions = activity.findViewById(R.id.actionsLayout);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if ("相册".contentEquals(((TextView) actions.getChildAt(i)).getText())) actions.getChildAt(i).performClick();
        }
        Intent selector = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<MediaInfo> picked = new ArrayList<>();
        picked.add(new MediaInfo(video.getPath(), true));
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
