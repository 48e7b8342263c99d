/*
 * EventBus event: open a one-to-one chat with the team member it names.
 */
package com.netease.nim.imlib.team.model;

public class TeamChatEvent {
    private String id;

    public String getId() {
        return id;
    }
}
