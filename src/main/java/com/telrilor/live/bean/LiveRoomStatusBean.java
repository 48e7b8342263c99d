/*
 * Whether the pusher's stream reached the server.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveRoomStatusBean implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
