/*
 * Describes a lucky-bag group: its prize, member count and member list, status text, a time value
 * and the action button to show. The button's type decides whether tapping opens a URL or draws
 * the lucky bag.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

public class LuckGroup implements Serializable {
    public String number;
    public String name;
    public int groupMemberNum;
    public String remark;
    public int time;
    public String statusDesc;
    public String prizeName;
    public String prizeTitle;
    public String prizeImg;
    public String groupNumber;

    public ButtonBean button;
    public List<GroupMember> groupMemberList;
    public int prizeType;


    /**
     * Holds only a member's avatar and nickname, enough to list the group.
     */
    public static class GroupMember implements Serializable {///成员用户信息

        public String headPortrait; //用户头像
        public String nickname; //用户昵称

    }

    public static class ButtonBean implements Serializable {
        /**
         * The text colour is held as an int, not as a colour string.
         */
        public int color; //文字颜色
        public String text; //按钮文案
        public int type; //按钮类型 1跳转url; 2抽福袋

    }

}
