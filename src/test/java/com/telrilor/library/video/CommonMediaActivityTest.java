package com.telrilor.library.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.telrilor.library.R;
import com.telrilor.library.commons.bean.community.CommunityUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The full-page video screens, opened the way the app opens them (Builder and route, PlayVideoActivity.start). */
@RunWith(RobolectricTestRunner.class)
public class CommonMediaActivityTest {

    private static final String URL = "http://localhost/video/b.mp4";

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent openedBy(CommonMediaActivity.Builder builder) {
        builder.build();
        Application app = ApplicationProvider.getApplicationContext();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonMediaActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void builderOpensTheScreenWhichPlaysTheVideo() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(30000, 100));
        Intent intent = openedBy(new CommonMediaActivity.Builder(ApplicationProvider.getApplicationContext(), URL)
                .setMute(true).setContentAnim(false));

        ActivityController<CommonMediaActivity> controller = Robolectric.buildActivity(CommonMediaActivity.class, intent).setup();
        idle(300);
        SuVideoView player = SeamlessPlayerHelper.getInstance().getSuVideoView(URL);
        assertNotNull(controller.get().findViewById(R.id.media_iv_back));
        assertEquals(SuVideoView.STATE_PLAYING, player.getCurrentPlayState());
        assertTrue(player.isMute());

        controller.pause();
        assertEquals(SuVideoView.STATE_PAUSED, player.getCurrentPlayState());
        controller.get().findViewById(R.id.media_iv_back).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void playVideoStartOpensThePlayerWhichLoopsTheVideo() {
        String url = "http://localhost/video/c.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 100));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommunityUser user = new CommunityUser();
        user.nickname = "小王";
        PlayVideoActivity.start(from, url, null, "u1", 1700000000000L, user);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, started).setup();
        idle(300);
        FrameLayout container = controller.get().findViewById(R.id.container);
        SuVideoView player = (SuVideoView) container.getChildAt(0);
        assertEquals(SuVideoView.STATE_PLAYING, player.getCurrentPlayState());
        player.seekTo(9900);
        idle(500);
        assertEquals(SuVideoView.STATE_PLAYING, player.getCurrentPlayState());
        controller.pause().stop().destroy();
        assertEquals(SuVideoView.STATE_IDLE, player.getCurrentPlayState());
    }

    @Test
    public void aVideoThatCantBeReadShowsThePlayButtonAgain() {
        String missing = "http://localhost/video/none.mp4";
        Intent intent = openedBy(new CommonMediaActivity.Builder(ApplicationProvider.getApplicationContext(), missing));
        Robolectric.buildActivity(CommonMediaActivity.class, intent).setup();
        idle(300);

        SuVideoView player = SeamlessPlayerHelper.getInstance().getSuVideoView(missing);
        assertEquals(SuVideoView.STATE_ERROR, player.getCurrentPlayState());
        assertTrue(player.getVideoController().findViewById(R.id.start_play).isShown());
    }
}
