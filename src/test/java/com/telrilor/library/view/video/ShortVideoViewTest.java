package com.telrilor.library.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telrilor.library.R;
import com.telrilor.library.layer.ProgressbarLayer;
import com.telrilor.library.layer.VideoCommonLayerEvent;
import com.telrilor.library.layer.VideoCoverLayer;
import com.telrilor.library.layer.VideoPauseLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The short-video view as the host of the player layers. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoViewTest {

    @Test
    public void layersStackByTheirZIndexAndGetOnlyTheEventsTheyList() {
        ShortVideoView view = new ShortVideoView(Robolectric.buildActivity(Activity.class).setup().get());
        VideoPauseLayer pause = new VideoPauseLayer();
        ProgressbarLayer progress = new ProgressbarLayer();
        VideoCoverLayer cover = new VideoCoverLayer(720, 1280);
        view.addLayer(pause);
        view.addLayer(cover);
        view.addLayer(progress);

        assertSame(progress, view.getLayer(400));
        assertNull(view.getLayer(800));
        View pauseButton = view.findViewById(R.id.img_play);
        View seekBar = view.findViewById(R.id.shortVideoSeekBar);
        assertTrue(view.indexOfChild(findLayerRoot(view, seekBar)) < view.indexOfChild(findLayerRoot(view, pauseButton)));

        assertTrue(view.notifyEvent(new VideoCommonLayerEvent(106)));
        assertEquals(View.VISIBLE, pauseButton.getVisibility());
        assertFalse(view.notifyEvent(new VideoCommonLayerEvent(999)));

        view.removeLayer(pause);
        assertNull(view.getLayer(600));
        assertNull(findLayerRoot(view, pauseButton));
    }

    private static View findLayerRoot(ShortVideoView host, View child) {
        View view = child;
        while (view != null && view.getParent() != host) {
            view = (View) view.getParent();
        }
        return view;
    }
}
