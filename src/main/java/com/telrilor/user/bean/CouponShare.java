/*
 * Public-field holder for coupon share content: title, text, image, link, a token and the channel
 * names on offer.
 */
package com.telrilor.user.bean;

import java.util.List;

public class CouponShare {

    /**
     * couponToken :
     * shareChannels : ["WECHAT","WECHAT_MOMENTS","SMS","QQ","QZONE"]
     * shareImage :
     * shareText : 我正在使用买菜，告诉你三个关于新疆的冷知识...
     * shareTitle : 【有惊喜】送新疆一日游
     * shareUrl :
     */

    public String couponToken;
    public String shareImage;
    public String shareText;
    public String shareTitle;
    public String shareUrl;
    public List<String> shareChannels;
}
