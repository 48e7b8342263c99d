/*
 * The IM app server's answer of the people near a place: each with account, name, avatar, distance
 * and whether he is already a friend.
 */
package com.netease.nim.imlib.nearpeople;

import java.util.List;

public class NearPeopleModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userId;
        private String userName;
        private String avatar;
        private String distance;
        private boolean friend;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDistance() {
            return distance;
        }

        public boolean isFriend() {
            return friend;
        }
    }
}
