/*
 * Carries one message string in an event object that cannot be changed after construction.
 * MINE_FRAGMENT_UPDATE is a message value that receivers can compare against getMsg(). A null msg
 * is stored and returned as given.
 */
package com.telrilor.app.entity.php;

public class MineClickEvent {

    public static final String MINE_FRAGMENT_UPDATE = "MineFragmentUpdate";

    private String mMsg;

    public MineClickEvent(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
