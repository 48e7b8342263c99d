/*
 * Carries one isEmpty flag, set at construction but publicly writable.
 */
package com.netease.nim.imlib.session.module;

public class EmptyCheck {
    public boolean isEmpty;

    public EmptyCheck(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }
}
