package com.netease.nim.imlib.contact.core.viewholder;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Posted on the EventBus when a quick screen picture is to be sent to a session: its title, the
 * picture's URL and the session it goes to.
 */
public class ScreenPicEvent {
    private final String title;
    private final String picUrl;
    private final String sessionId;
    private final SessionTypeEnum sessionType;

    public ScreenPicEvent(String title, String picUrl, String sessionId, SessionTypeEnum sessionType) {
        this.title = title;
        this.picUrl = picUrl;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }
}
