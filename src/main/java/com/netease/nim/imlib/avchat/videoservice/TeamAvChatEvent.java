/*
 * Carries a team-call state code and optional timer base through EventBus; as its own class it
 * reaches only subscribers of this type, not AvChatEvent handlers.
 */
package com.netease.nim.imlib.avchat.videoservice;

public class TeamAvChatEvent {

    String avChatType;

    public String getAvChatType() {
        return avChatType;
    }
    Long avChatTime;

    public Long getAvChatTime() {
        return avChatTime;
    }

    public TeamAvChatEvent(String type) {
        this.avChatType = type;
    }
    public TeamAvChatEvent(String type,Long time) {
        this.avChatType = type;
        this.avChatTime = time;
    }
}
