/*
 * Posted by the bottom bar's home icon; BACK_TO_TOP asks the home page to scroll to its top.
 */
package com.telrilor.library.commons.event;

public class MainPageScrollEvent {
    public static final int BACK_TO_TOP = 1;

    public int type;
}
