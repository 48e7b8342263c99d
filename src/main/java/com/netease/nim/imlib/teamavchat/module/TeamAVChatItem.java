/*
 * One member's tile in a multi-party call: the team and account, the call state (0 waiting, 1 in the
 * call, 2 no answer, 3 hung up), whether the member's video is on and whether the member is muted.
 */
package com.netease.nim.imlib.teamavchat.module;

public class TeamAVChatItem {
    public String teamId;
    public String account;
    public int state;
    public boolean videoLive;
    public boolean mute;

    public boolean isMute() {
        return mute;
    }
}
