/*
 * Public-field display settings for a paid-member block; unset flags read false and unset texts
 * read null.
 */
package com.telrilor.user.bean;

public class BlackVipModule {
    public String cardIcon;//选填 左侧黑金卡icon（PNG原图,后续根据这个冲编），此字段为空不显示
    public String userCenterText;//选填 文案
    public boolean isButtonShow;//非必填 是否显示按钮 true-显示 false-不显示
    public String linkUrl;//非必填（跳转链接）
    public String paidMemberType;//开通状态
    public boolean isPaidMember;
    public boolean isShow;
}
