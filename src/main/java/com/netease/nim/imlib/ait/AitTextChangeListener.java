/*
 * The input box as the @-mention manager edits it: text to put in, or to take out, at a place.
 */
package com.netease.nim.imlib.ait;

public interface AitTextChangeListener {
    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
