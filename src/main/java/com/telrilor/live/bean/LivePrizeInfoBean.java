/*
 * A finished lucky draw and its winners.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

public class LivePrizeInfoBean implements Serializable {
    private String pic;
    private String name;
    private String drawName;
    private int type;
    private int time;
    private String num;
    private int prizeType;
    private List<UserListBean> userList;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getDrawName() {
        return drawName;
    }

    public int getType() {
        return type;
    }

    public int getTime() {
        return time;
    }

    public String getNum() {
        return num;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    /** A winner and where the prize goes. */
    public static class UserListBean implements Serializable {
        private String pic;
        private String name;
        private String consignee;
        private String phone;
        private String address;

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
