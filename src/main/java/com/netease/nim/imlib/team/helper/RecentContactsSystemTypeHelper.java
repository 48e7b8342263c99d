/*
 * Maps a system message type to a short Chinese reminder title for the recent-contacts list.
 */
package com.netease.nim.imlib.team.helper;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

public class RecentContactsSystemTypeHelper {

    /**
     * Shared by all calls and keeps the last title assigned.
     */
    private static String content;

    /**
     * Any other type returns null.
     */
    public static String checkSystemType(SystemMessageType systemMessageType) {
        if (SystemMessageType.AddFriend == systemMessageType) {
            content="好友添加提醒";
        }else if (SystemMessageType.ApplyJoinTeam == systemMessageType) {
            content="群聊申请提醒";
        }else if (SystemMessageType.RejectTeamApply == systemMessageType) {
            content="群聊被拒绝提醒";
        }else if (SystemMessageType.TeamInvite == systemMessageType) {
            content="群聊邀请提醒";
        }else if (SystemMessageType.DeclineTeamInvite == systemMessageType) {
            content="群联拒绝邀请提醒";
        }else {
            content=null;
        }
        return content;
    }
}
