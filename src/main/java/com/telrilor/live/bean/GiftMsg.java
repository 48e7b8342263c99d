/*
 * Public-field record for one gift event: sender avatar and nickname, gift name, code, tier, badge
 * images, count and a black-VIP flag, all kept as raw strings with no parsing.
 */
package com.telrilor.live.bean;

public class GiftMsg {
    /**
     * 头像
     */
    public String headImage;
    /**
     * 昵称
     */
    public String nickname;
    /**
     * 礼物名称
     */
    public String giftName;
    /**
     * 礼物等级：0-普通；1-铂金；2-钻石
     */
    public String fullScreen;
    /**
     * 礼物code
     */
    public String giftCode;
    /**
     * 礼物角标
     */
    public String giftLog;
    /**
     * 礼物角标
     */
    public String giftLogSvg;
    /**
     * 黑钻用户：1是，其他不是
     */
    public String blackVip;
    /**
     * 礼物数量
     */
    public String giftNum;
}
