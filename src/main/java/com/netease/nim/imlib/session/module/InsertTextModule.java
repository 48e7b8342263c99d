/*
 * Carries one content String, set in the constructor and publicly writable.
 */
package com.netease.nim.imlib.session.module;

public class InsertTextModule {
    public String content;

    public InsertTextModule(String content) {
        this.content = content;
    }
}
