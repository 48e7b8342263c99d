/*
 * A live started from the fast-start code: its number and the hint to show.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveRoomStatusBean implements Serializable {
    private String number;
    private String tips;

    public String getNumber() {
        return number;
    }

    public String getTips() {
        return tips;
    }
}
