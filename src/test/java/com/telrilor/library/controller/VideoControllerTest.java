package com.telrilor.library.controller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.telrilor.library.commons.bean.video.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Videos sharing a VideoContext play one at a time: starting one releases the others. */
@RunWith(RobolectricTestRunner.class)
public class VideoControllerTest {

    @Test
    public void playingASecondVideoReleasesTheFirst() {
        Context context = RuntimeEnvironment.getApplication();
        VideoContext videoContext = new VideoContext();
        VideoController first = new VideoController(context, new VideoItem(), videoContext);
        VideoController second = new VideoController(context, new VideoItem(), videoContext);

        first.play();
        assertNotNull(first.getTTVideoEngine());
        second.play();

        assertNull(first.getTTVideoEngine());
        assertNotNull(second.getTTVideoEngine());
    }
}
