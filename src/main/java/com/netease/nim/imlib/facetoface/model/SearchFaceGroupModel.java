package com.netease.nim.imlib.facetoface.model;

import java.util.List;

/**
 * The IM app server's answer to a face-to-face search: status "1" when it answered, and the users
 * who entered the same number nearby.
 */
public class SearchFaceGroupModel {
    private String status;
    private List<UserListBean> userList;

    public String getStatus() {
        return status;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class UserListBean {
        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}
