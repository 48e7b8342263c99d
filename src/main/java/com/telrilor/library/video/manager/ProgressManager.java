/*
 * Where the player keeps how far each video (by url) was played, so playing it again continues
 * there.
 */
package com.telrilor.library.video.manager;

public abstract class ProgressManager {

    public abstract void saveProgress(String url, long progress);

    /**
     * 0 when nothing is kept for the url.
     */
    public abstract long getSavedProgress(String url);
}
