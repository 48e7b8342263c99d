package com.netease.nim.imlib.facetoface.model;

import java.util.List;

/**
 * The IM app server's answer to entering a face-to-face group: status "1" when it answered; isgroup
 * "1" a new group was made, "2" the group exists and is to be joined, "3" the user was in it
 * already; the group's id and the other members.
 */
public class IntoFaceGroupModel {
    private String status;
    private String isgroup;
    private String group_id;
    private List<UserintogroupListBean> userintogroupList;

    public String getStatus() {
        return status;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public String getGroup_id() {
        return group_id;
    }

    public List<UserintogroupListBean> getUserintogroupList() {
        return userintogroupList;
    }

    public static class UserintogroupListBean {
        private String userName;

        public String getUserName() {
            return userName;
        }
    }
}
