/*
 * Reply of the IM backend when joining a chat room: status 200 lets the user enter.
 */
package com.netease.nim.imlib.chatroom.module;

public class JoinRoomModel {
    private int status;

    public int getStatus() {
        return status;
    }
}
