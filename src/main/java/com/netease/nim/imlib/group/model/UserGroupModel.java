/*
 * Reply of the IM backend's friends_with_user_group: the groups (tags) the user has made, each with
 * id and name.
 */
package com.netease.nim.imlib.group.model;

import java.util.List;

public class UserGroupModel {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FriendsUserGroupedBean> friendsUserGrouped;

        public List<FriendsUserGroupedBean> getFriendsUserGrouped() {
            return friendsUserGrouped;
        }

        public static class FriendsUserGroupedBean {
            private String groupId;
            private String groupName;

            public String getGroupId() {
                return groupId;
            }

            public String getGroupName() {
                return groupName;
            }
        }
    }
}
