/*
 * Lets a scroll host register visibility callbacks under a string code and report current
 * visibility.
 */
package com.telrilor.home5.scroll;

public interface ScrollVisibleListener {

    void setSetScrollVisibleListener(String code, ScrollVisibleToUserChanged changed);

    boolean getVisibleToUser();
}
