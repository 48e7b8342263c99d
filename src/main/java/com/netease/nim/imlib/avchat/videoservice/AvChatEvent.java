/*
 * Carries a call-state code and an optional Chronometer base through EventBus to subscribers such
 * as FloatVideoWindowService.onEvent, which switches on the code.
 */
package com.netease.nim.imlib.avchat.videoservice;

public class AvChatEvent {


    String avChatType;

    public String getAvChatType() {
        return avChatType;
    }
    Long avChatTime;

    public Long getAvChatTime() {
        return avChatTime;
    }

    public AvChatEvent(String type) {
        this.avChatType = type;
    }
    public AvChatEvent(String type,Long time) {
        this.avChatType = type;
        this.avChatTime = time;
    }
}
