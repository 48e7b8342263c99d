/*
 * A row of a multi-party call's mute list: the member's account, shown name and whether the member
 * is muted.
 */
package com.netease.nim.imlib.teamavchat.module;

public class TeamAVChatVoiceMuteItem {
    private final String account;
    private final String displayName;
    private final boolean mute;

    public TeamAVChatVoiceMuteItem(String account, String displayName, boolean mute) {
        this.account = account;
        this.displayName = displayName;
        this.mute = mute;
    }

    public String getAccount() {
        return account;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isMute() {
        return mute;
    }
}
