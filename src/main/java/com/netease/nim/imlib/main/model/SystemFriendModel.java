/*
 * The JSON of a pushed friend-request system message (SysFriendInfoAttachment's content): its title
 * is the digest the session list shows.
 */
package com.netease.nim.imlib.main.model;

public class SystemFriendModel {
    private String sysFriendInfoTitle;

    public String getSysFriendInfoTitle() {
        return sysFriendInfoTitle;
    }
}
