/*
 * Posted when the user followed or unfollowed someone, so that follow lists reload.
 */
package com.telrilor.library.commons.event;

public class FellowEvent {

    private boolean operate;

    public boolean isOperate() {
        return operate;
    }

    public void setOperate(boolean operate) {
        this.operate = operate;
    }
}
