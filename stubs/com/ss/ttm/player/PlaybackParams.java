/*
 * Stand-in for Volcengine TTSDK player (com.ss.ttm.player.PlaybackParams): playback settings; the
 * speed is -1 until one is set.
 */
package com.ss.ttm.player;

public class PlaybackParams {
    private float speed = -1f;

    public float getSpeed() {
        return speed;
    }

    public PlaybackParams setSpeed(float speed) {
        this.speed = speed;
        return this;
    }
}
