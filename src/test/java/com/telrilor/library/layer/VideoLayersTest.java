package com.telrilor.library.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.utils.Error;
import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.controller.VideoStateInquirer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The player layers: what a tap asks the player, and when the error cover shows. */
@RunWith(RobolectricTestRunner.class)
public class VideoLayersTest {

    /** A host that records the commands its layers send and answers the paused state. */
    static class Host implements ILayerHost, VideoStateInquirer {
        final Context context = RuntimeEnvironment.getApplication();
        final List<Integer> commands = new ArrayList<>();
        boolean paused;

        View attach(ILayer layer) {
            layer.onRegister(this);
            return layer.onCreateView(context, LayoutInflater.from(context)).first;
        }

        @Override public Context getContext() { return context; }
        @Override public VideoModel getVideoModel() { return null; }
        @Override public VideoItem getVideoItem() { return null; }
        @Override public VideoStateInquirer getVideoStateInquirer() { return this; }
        @Override public void addLayer(ILayer layer) { }
        @Override public void removeLayer(ILayer layer) { }
        @Override public void refreshLayers() { }
        @Override public ILayer getLayer(int index) { return null; }
        @Override public int findPositionForLayer(ILayer layer, ViewGroup parent) { return 0; }
        @Override public void execCommand(IVideoLayerCommand command) { commands.add(command.getCommand()); }
        @Override public boolean notifyEvent(IVideoLayerEvent event) { return false; }
        @Override public <T extends LayerStateInquirer> T getLayerStateInquirer(Class<T> inquirer) { return null; }
        @Override public int getDuration() { return 60000; }
        @Override public int getCurrentPosition() { return 0; }
        @Override public boolean isPlaying() { return !paused; }
        @Override public boolean isPaused() { return paused; }
        @Override public boolean isLoop() { return true; }
        @Override public boolean isCompleted() { return false; }
        @Override public PlaybackParams getPlaybackParams() { return null; }
        @Override public Resolution getResolution() { return null; }
        @Override public boolean isVideoHw() { return false; }
        @Override public boolean isFullScreen() { return false; }
        @Override public boolean isDetailPage() { return false; }
        @Override public List<Resolution> getSupportResolutions() { return Collections.emptyList(); }
    }

    @Test
    public void tapOnThePauseLayerPlaysWhenPausedAndPausesWhenPlaying() {
        Host host = new Host();
        View layerView = host.attach(new VideoPauseLayer());

        host.paused = true;
        layerView.performClick();
        host.paused = false;
        layerView.performClick();

        assertEquals(List.of(IVideoLayerCommand.VIDEO_HOST_CMD_PLAY, IVideoLayerCommand.VIDEO_HOST_CMD_PAUSE), host.commands);
    }

    @Test
    public void errorCoverShowsOnlyForTheNetworkError() {
        Host host = new Host();
        VideoErrorCoverLayer layer = new VideoErrorCoverLayer();
        View cover = host.attach(layer);
        Error networkError = new Error(-30001, 0, "network");

        layer.handleVideoEvent(new VideoCommonLayerEvent(113, networkError));
        assertEquals(View.VISIBLE, cover.getVisibility());
        layer.handleVideoEvent(new VideoCommonLayerEvent(113, new Error(-1, 0, "other")));
        assertEquals(View.GONE, cover.getVisibility());
        layer.handleVideoEvent(new VideoCommonLayerEvent(113, networkError));
        layer.handleVideoEvent(new VideoCommonLayerEvent(112));
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    public void commandParamIsReadBackOnlyAsItsOwnType() {
        VideoCommonLayerCommand seek = new VideoCommonLayerCommand(IVideoLayerCommand.VIDEO_HOST_CMD_SEEK, 15000);
        assertEquals(Integer.valueOf(15000), seek.getParam(Integer.class));
        assertNull(seek.getParam(String.class));
    }
}
