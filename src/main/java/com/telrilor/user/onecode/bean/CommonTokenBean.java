/*
 * Plain data holder for a member token response, with public fields for the logo, membership flags
 * and icons, digital-asset presence and content, read and written directly with no logic.
 */
package com.telrilor.user.onecode.bean;

import com.telrilor.library.commons.bean.user.MineUserInfoBean;

public class CommonTokenBean {
    public String logo;
    public String st;
    public boolean vvip;

    public String backGround;//首页会员渐变背景
    public String vipIcon;
    public String discountTip;
    public String paidMemberIcon;

    public String identityTip;
    public int isPaidMember;
    public int isPlatinumPaidMember;
    public boolean hasDigitalAssets;//是否有数字资产(true=有，false=无)
    public MineUserInfoBean.DigitalAssets digitalAssets;//数字资产内容(前端可渲染)
    public String yinlian;
}
