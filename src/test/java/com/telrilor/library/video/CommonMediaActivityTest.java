package com.telrilor.library.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.telrilor.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The full-page video screen, opened the way the app opens it (its Builder, the ARouter route). */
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
