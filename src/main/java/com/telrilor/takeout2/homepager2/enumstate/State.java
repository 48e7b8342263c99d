/*
 * Plain enum of three states, with no fields or methods attached.
 */
package com.telrilor.takeout2.homepager2.enumstate;

public enum State {
    EXPANDED,
    COLLAPSED,
    IDLE
}
