/*
 * Maps each ad placement to its own list of Ad entries, one public field per placement. Callers
 * read the field for the slot they render. Any list stays null until something assigns it.
 */
package com.telrilor.library.commons.bean.product;

import com.telrilor.library.commons.bean.homepager.Ad;

import java.io.Serializable;
import java.util.List;

public class FuncBean implements Serializable {

    /**
     * 金刚区
     */
    public List<Ad> app_dandian; //App总入口/home
    public List<Ad> AIzhushou_home; //App-金刚区
    public List<Ad> personal_coupon_center; //App-我的-卡券入口
    public List<Ad> img_pay_spread; //会员卡-klH5页面

    public List<Ad> ad_means; //App-分类页二部位
    public List<Ad> ad_category; //App-分类页侧部位
    public List<Ad> discoverbanner; //发现页广告条

    /**
     * Search hot words use the same Ad type as the banner slots, so a word is read from an Ad
     * entry rather than from a plain string.
     */
    public List<Ad> searchword; //搜索热卖词

    /**
     * 公告
     */
    public List<Ad> my_ad; //个人中心长公告
    public List<Ad> discover_video; //发现页视频
    public List<Ad> super_vip_ad; //超级vip领取专区
    public List<Ad> transaction_notice; //app-首页交易公告
    public List<Ad> love_account_help; //App-零钱帮助
    public List<Ad> wallet_notification; //App-零钱头部活动通知
    public List<Ad> channel; //频道主入口
    public List<Ad> gift_talk; //会员礼包


}
