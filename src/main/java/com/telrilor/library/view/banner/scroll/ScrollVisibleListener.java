/*
 * Lets callers register a visibility callback under a string key and later remove it by that same
 * key.
 */
package com.telrilor.library.view.banner.scroll;

public interface ScrollVisibleListener {

    void setSetScrollVisibleListener(String keyName, ScrollVisibleToUserChanged scrollVisibleToUserChanged);

    void removeSetScrollVisibleListener(String keyName);
}
