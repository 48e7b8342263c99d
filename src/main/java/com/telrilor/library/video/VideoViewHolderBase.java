/*
 * A list item that can play a video in place: it shows its preview until a player is put on its
 * PlayerView (prePlay), hears the playback progress, and goes back to its preview when the video
 * stops.
 */
package com.telrilor.library.video;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

public interface VideoViewHolderBase {

    /**
     * Playback position, length and buffered position, in ms.
     */
    void videoProgress(long currentTime, long totalTime, long currentBufferedPosition);

    /**
     * Whether the item may start playing by itself once it is on screen.
     */
    boolean autoPlay();

    /**
     * Back to the preview picture; the player has left.
     */
    void preview();

    PlayerView getPlayerView();

    String getVideoUrl();

    /**
     * The player is about to show its video here; needLoad tells whether the media is loaded anew.
     */
    void prePlay(boolean needLoad);

    View getItemView();

    /**
     * The row's position in its adapter (RecyclerView.ViewHolder gives it).
     */
    int getAdapterPosition();
}
