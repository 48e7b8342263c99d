package com.telrilor.library.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telrilor.library.video.control.impl.DiscoverDetailVideoController;
import com.telrilor.library.video.control.impl.StandardVideoController;
import com.telrilor.library.video.manager.impl.ProgressManagerMemory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The app's video view: how it plays, pauses, remembers and ends a video. */
@RunWith(RobolectricTestRunner.class)
public class SuVideoViewTest {

    private static final String URL = "http://localhost/video/a.mp4";
    private Activity activity;

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 100));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private SuVideoView player() {
        SuVideoView view = new SuVideoView(activity);
        view.setVideoController(new DiscoverDetailVideoController(activity));
        view.setUrl(URL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        return view;
    }

    @Test
    public void startPreparesThenPlaysAndTheControllerFollows() {
        SuVideoView view = player();
        view.start();
        assertEquals(SuVideoView.STATE_PREPARING, view.getCurrentPlayState());

        idle(200);
        assertEquals(SuVideoView.STATE_PLAYING, view.getCurrentPlayState());
        assertTrue(view.isPlaying());
        assertEquals(60000, view.getDuration());
        assertEquals(SuVideoView.STATE_PLAYING, view.getVideoController().getCurrentPlayState());
    }

    @Test
    public void aPauseAskedWhilePreparingHoldsTheVideoOnceReady() {
        SuVideoView view = player();
        view.start();
        view.pause();
        idle(200);
        assertEquals(SuVideoView.STATE_PAUSED, view.getCurrentPlayState());

        view.resume();
        assertEquals(SuVideoView.STATE_PLAYING, view.getCurrentPlayState());
    }

    @Test
    public void theProgressManagerContinuesWhereTheVideoWasLeft() {
        ProgressManagerMemory memory = new ProgressManagerMemory();
        SuVideoView first = player();
        first.setProgressManager(memory);
        first.start();
        idle(200);
        first.seekTo(20000);
        idle(100);
        first.release();
        assertTrue(memory.getSavedProgress(URL) >= 20000);

        SuVideoView second = player();
        second.setProgressManager(memory);
        second.start();
        idle(300);
        assertTrue(second.getCurrentPosition() >= 20000);
    }

    @Test
    public void theEndShowsReplayAndReplayStartsOver() {
        SuVideoView view = player();
        view.start();
        idle(200);
        view.seekTo(59900);
        idle(500);
        assertEquals(SuVideoView.STATE_PLAYBACK_COMPLETED, view.getCurrentPlayState());

        view.replay(true);
        assertEquals(SuVideoView.STATE_PLAYING, view.getCurrentPlayState());
        assertTrue(view.getCurrentPosition() < 1000);
    }

    @Test
    public void aVideoThatCantBeReadEndsInTheErrorState() {
        SuVideoView view = player();
        view.setUrl("http://localhost/video/missing.mp4");
        view.start();
        idle(200);
        assertEquals(SuVideoView.STATE_ERROR, view.getCurrentPlayState());
        assertFalse(view.isPlaying());
    }

    @Test
    public void muteReachesThePlayerAndTheSoundButton() {
        SuVideoView view = player();
        view.start();
        idle(200);
        DiscoverDetailVideoController controller = (DiscoverDetailVideoController) view.getVideoController();
        controller.findViewById(com.telrilor.library.R.id.voice_enable).performClick();

        assertTrue(view.isMute());
        MediaPlayer mediaPlayer = view.getPlayer();
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        assertFalse(controller.findViewById(com.telrilor.library.R.id.voice_enable).isSelected());
    }

    @Test
    public void fullScreenMovesThePlayerIntoTheWindowAndBackLeavesIt() {
        SuVideoView view = player();
        view.setVideoController(new StandardVideoController(activity));
        view.startFullScreen();
        assertTrue(view.isFullScreen());
        assertEquals(0, view.getChildCount());

        assertTrue(view.onBackPressed());
        assertFalse(view.isFullScreen());
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void fullScreenFromTheFloatingWindowTakesThePlayerOutOfIt() {
        SuVideoView view = player();
        FrameLayout floating = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floating);
        view.startTinyScreen(true, floating);

        view.startFullScreen();
        assertTrue(view.isFullScreen());
        assertEquals(0, floating.getChildCount());
    }
}
