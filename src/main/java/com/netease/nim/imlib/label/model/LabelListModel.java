/*
 * Answer of the IM app server's friend-label list: each label (group) with its id, name, member
 * count, the line of members it shows and the friends in it.
 */
package com.netease.nim.imlib.label.model;

import java.io.Serializable;
import java.util.List;

public class LabelListModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FriendsUserGroupedBean> friendsUserGrouped;

        public List<FriendsUserGroupedBean> getFriendsUserGrouped() {
            return friendsUserGrouped;
        }

        public static class FriendsUserGroupedBean implements Serializable {
            private String groupId;
            private String groupName;
            private int count;
            private String sub_title;
            private List<FriendsBean> friends;

            public String getGroupId() {
                return groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public int getCount() {
                return count;
            }

            public String getSub_title() {
                return sub_title;
            }

            public List<FriendsBean> getFriends() {
                return friends;
            }

            public static class FriendsBean implements Serializable {
                private String userId;

                public String getUserId() {
                    return userId;
                }
            }
        }
    }
}
