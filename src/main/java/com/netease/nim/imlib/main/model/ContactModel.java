/*
 * The phone address book matched against the IM users: code "0" on success, the entries that are
 * the user's friends, those that are IM users but strangers, and those that are not IM users.
 */
package com.netease.nim.imlib.main.model;

import java.io.Serializable;
import java.util.List;

public class ContactModel implements Serializable {
    private String code;
    private List<FriendsBean> friends;
    private List<StrangersBean> strangers;
    private List<OutsidersBean> outsiders;

    public String getCode() {
        return code;
    }

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public List<StrangersBean> getStrangers() {
        return strangers;
    }

    public List<OutsidersBean> getOutsiders() {
        return outsiders;
    }

    public static class FriendsBean implements Serializable {
        private String icon;
        private String mobile;
        private String name;
        private String accid;
        private String status;
        /** 0 陌生人，1 好友，2 外部联系人 */
        private int type;
        private boolean explaned;
        /** 这一行下面有展开的操作行 */
        private boolean getChild;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isGetChild() {
            return getChild;
        }

        public boolean isExplaned() {
            return explaned;
        }

        public void setExplaned(boolean explaned) {
            this.explaned = explaned;
        }
    }

    public static class StrangersBean implements Serializable {
        private String mobile;
        private String name;
        private String icon;
        private String accid;
        /** "1" once a friend request has gone to this stranger */
        private String status;

        public String getMobile() {
            return mobile;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getAccid() {
            return accid;
        }
    }

    public static class OutsidersBean implements Serializable {
        private String mobile;
        private String name;
        private String status;

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }
    }
}
