/*
 * One team announcement: its id, team, author, title, time (seconds) and text.
 */
package com.netease.nim.imlib.team.model;

import java.io.Serializable;

public class Announcement implements Serializable {
    private final String id;
    private final String teamId;
    private final String creator;
    private final String title;
    private final long time;
    private final String content;

    public Announcement(String id, String teamId, String creator, String title, long time, String content) {
        this.id = id;
        this.teamId = teamId;
        this.creator = creator;
        this.title = title;
        this.time = time;
        this.content = content;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getCreator() {
        return creator;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
