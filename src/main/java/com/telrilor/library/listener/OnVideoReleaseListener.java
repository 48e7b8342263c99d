package com.telrilor.library.listener;

/**
 * Hears that the video list moved on to another video (the one before is released).
 */
public interface OnVideoReleaseListener {
    void onVideoSelected();
}
