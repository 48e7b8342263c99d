/*
 * Holds the data for a fan group: its id, name, avatar, description and join flag (kept as a
 * string), plus a list of icon-and-text entries.
 */
package com.telrilor.pay.beans;

import java.util.List;

public class FansGroup {

    public String groupID;// 群id
    public String groupName;// 群名称
    public String groupProfilePhoto;// 群头像
    public String isJoinedGroup;// 是否加入群
    public String groupDes;// group 介绍
    public List<IconAndWordBean> iconAndWord;

    /**
     * One entry made of a description text and a url.
     */
    public static class IconAndWordBean {

        public String des;
        public String url;
    }
}
