/*
 * Callbacks for a bar's visibility and for playback progress as a percent plus current and total
 * times.
 */
package com.telrilor.library.video.listener;

public interface StatusBarListener {

    void stateBarShow(boolean isShow);

    void postProgress(float currentProgressPercent, long currentTime, long totalTime);
}
