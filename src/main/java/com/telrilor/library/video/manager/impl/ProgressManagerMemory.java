/*
 * Keeps the play positions in memory, for the 100 videos played last.
 */
package com.telrilor.library.video.manager.impl;

import android.util.LruCache;

import com.telrilor.library.video.manager.ProgressManager;

public class ProgressManagerMemory extends ProgressManager {

    private static final LruCache<String, Long> CACHE = new LruCache<>(100);

    @Override
    public void saveProgress(String url, long progress) {
        if (url == null) {
            return;
        }
        if (progress <= 0) {
            CACHE.remove(url);
        } else {
            CACHE.put(url, progress);
        }
    }

    @Override
    public long getSavedProgress(String url) {
        if (url == null) {
            return 0;
        }
        Long progress = CACHE.get(url);
        return progress == null ? 0 : progress;
    }
}
