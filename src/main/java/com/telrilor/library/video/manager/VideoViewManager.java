/*
 * Pauses the players a screen leaves (SeamlessPlayerHelper's) and resumes those it paused when the
 * screen comes back.
 */
package com.telrilor.library.video.manager;

import com.telrilor.library.video.SeamlessPlayerHelper;
import com.telrilor.library.video.SuVideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoViewManager {

    private static final VideoViewManager INSTANCE = new VideoViewManager();

    private final List<SuVideoView> paused = new ArrayList<>();

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void pause() {
        for (SuVideoView player : SeamlessPlayerHelper.getInstance().getSuVideoViews()) {
            if (player.isPlaying()) {
                player.pause();
                paused.add(player);
            }
        }
    }

    public void resume() {
        for (SuVideoView player : paused) player.resume();
        paused.clear();
    }
}
