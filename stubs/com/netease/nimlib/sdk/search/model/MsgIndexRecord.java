/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.search.model.MsgIndexRecord: the messages
 * of one session that a full-text search hit, the newest first.
 */
package com.netease.nimlib.sdk.search.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.List;

public class MsgIndexRecord implements Serializable {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String query;
    private final List<IMMessage> hits;

    public MsgIndexRecord(String sessionId, SessionTypeEnum sessionType, String query, List<IMMessage> hits) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.query = query;
        this.hits = hits;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getQuery() {
        return query;
    }

    public int getCount() {
        return hits.size();
    }

    public IMMessage getMessage() {
        return hits.get(0);
    }

    public List<IMMessage> getHits() {
        return hits;
    }
}
