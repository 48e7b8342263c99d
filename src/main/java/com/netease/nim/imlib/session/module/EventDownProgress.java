/*
 * Carries public ints what, downNumSize and totalSize; nothing checks that downNumSize stays
 * within totalSize.
 */
package com.netease.nim.imlib.session.module;

public class EventDownProgress {
    public int what;
    public int downNumSize;
    public int totalSize;

    public EventDownProgress(int what, int downNumSize, int totalSize) {
        this.what = what;
        this.downNumSize = downNumSize;
        this.totalSize = totalSize;
    }
}
