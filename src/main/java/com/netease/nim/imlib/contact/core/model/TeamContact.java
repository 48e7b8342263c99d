/*
 * A team as a contact row: its id, name and icon come from the team.
 */
package com.netease.nim.imlib.contact.core.model;

import com.netease.nimlib.sdk.team.model.Team;

public class TeamContact implements IContact {
    private final Team team;

    public TeamContact(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }

    @Override
    public String getContactId() {
        return team.getId();
    }

    @Override
    public int getContactType() {
        return TYPE_TEAM;
    }

    @Override
    public String getDisplayName() {
        return team.getName();
    }

    @Override
    public String getPhotoUrl() {
        return team.getIcon();
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public String getFlag() {
        return null;
    }
}
