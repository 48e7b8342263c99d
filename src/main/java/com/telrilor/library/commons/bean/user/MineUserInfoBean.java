/*
 * Models the profile response for the personal page: basic fields, gender as a code, and nested
 * paid-member, digital-asset, VIP and employee sections. GlobalUser.updateByGetUserInfo merges the
 * non-empty basic fields, the paid-member flags and the VIP level into the stored user.
 */
package com.telrilor.library.commons.bean.user;

import android.text.TextUtils;

import java.io.Serializable;

public class MineUserInfoBean implements Serializable {

    public String birthday;

    public String email;

    public String point;

    public String gender;

    public String headPickUrl;
    public String mobile;
    public String nickName;
    public String userId;

    public String yBean;

    public PaidMember paidMember;//付费会员信息
    public DigitalAssets digitalAssets;//虚拟资产
    public VipInfo vipInfo;//We卡会员信息
    public EmpInfo empInfo;//员工信息

    /**
     * Maps the gender code to a label: "1" gives 男 and "2" gives 女. "0", null and any other code
     * give 保密, so "3" yields 保密.
     */
    public String getSexName() {
        if (TextUtils.equals("0", gender)) {
            return "保密";
        } else if (TextUtils.equals("1", gender)) {
            return "男";
        } else if (TextUtils.equals("2", gender)) {
            return "女";
        }
        return "保密";
    }

    /**
     * 付费会员信息
     */
    public class PaidMember implements Serializable {
        public boolean paidMember;//是否开通付费会员
        public String vipIcon;//付费会员特权图标
        public boolean platinumPaidMember;//白金会员
        public boolean platinumVipIcon;//白金会员特权图片
    }

    /**
     * 虚拟资产
     */
    public class DigitalAssets implements Serializable {
        public boolean hasDigitalAssets;//是否显示
        public String jumpUrl;//跳转地址
        public String logo;//图标


    }

    /**
     * 员工信息
     */
    public class EmpInfo implements Serializable {
        public boolean isEmp;//是否是员工
        public String employeeNumber;//工号
        public String erPersonStatus;//员工状态  10表示正常
    }

    /**
     * We卡会员信息
     */
    public class VipInfo implements Serializable {
        public String cardNo;//会员卡号
        public String icon;//图标
        /**
         * Stored as-is into the user's member level by GlobalUser when vipInfo is present.
         */
        public String level;//会员等级数字
        public String levelName;//会员等级名称
    }
}
