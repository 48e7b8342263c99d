/*
 * One forward target in the chooser: a team (itemType 1, team id, name, icon) or a one-to-one
 * contact (itemType 2, account), with whether it is selected. Serializable so the picks can be
 * returned in an Intent.
 */
package com.netease.nim.imlib.forward.model;

import java.io.Serializable;

public class GroupSendModel implements Serializable {
    private int itemType;
    private boolean isSelect;
    private String p2pAccount;
    private String teamId;
    private String name;
    private String iconUrl;

    public GroupSendModel(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getP2pAccount() {
        return p2pAccount;
    }

    public void setP2pAccount(String p2pAccount) {
        this.p2pAccount = p2pAccount;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
