/*
 * Carries a single int pos, set in the constructor and publicly writable.
 */
package com.netease.nim.imlib.session.module;

public class EventDownPos {
    public int pos;

    public EventDownPos(int pos) {
        this.pos = pos;
    }
}
