package com.telrilor.library.video.listener;

/**
 * Told each change of a SuVideoView's play state (STATE_*) and player state (PLAYER_*).
 */
public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
