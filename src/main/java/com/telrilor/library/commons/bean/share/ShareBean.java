/*
 * Collects everything a share action may need: texts, several alternative image and link fields,
 * mini-program data, coupon data, poster and photo options, and the target channels. Static
 * factories build the common case from a link, content, title and picture. The getters choose
 * among the overlapping fields, falling back to another field or to a fixed default.
 */
package com.telrilor.library.commons.bean.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telrilor.library.config.HttpConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareBean implements Serializable {

    /**
     * Integer type codes that tell the two kinds of share apart.
     */
    public static final int ShareCMS = 1;

    public static final int ShareProduct = 2;

    public String status;
    public String dialogvisibility;

    public String cardNo;

    public String mpId;
    public String statusType;//:SuccessedOrder只有成功订单才能领取福利返现

    public String updateTime;//分销更新时间 milliseconds

    public String amount;//分销收入 元

    public String id;

    public int couponDiscountType;//	int	必填	0：无门槛，1满多少减多少免邮券

    public double couponValue;//活动价格

    public String distributeStr;

    public String type;

    public String couponId;

    public long endTime;//活动结束时间

    public String createTime;//分销创建时间 milliseconds

    public String title;

    public String subTitle;

    public String shareDialogTitle;

    /**
     * 第三方小程序 话题
     */
    public String description;

    public boolean isMiniProgram; // 小程序
    public String miniProgramPage; // 小程序页面
    public String originalId; // 原始ID

    public String shareInfoCallback;//分享回调

    public String url;//图片1

    public String pic; //图片2
    public String sharePicUrl; //图片3：
    public String content;//分享内容

    public String url160x160;//图片4

    public String couponCode;//代金劵码
    public String picUrl;//profile
    public String linkUrl;//内容链接
    public String pwd;//电子券醒密码
    public String giftCode;//电子券激活码

    public String posterUrl;

    public String shareType;//分享的图片类型

    public String shareSelectItem;//显示的Item

    public String shareImgUrl;

    /**
     * Holds an in-memory image that can be set as share data alongside the URL-based image fields.
     */
    public Bitmap imageData;

    public String price;
    public ProductPrice _productPrice;

    public String _schema;// _schema
    public String _localPath;// 图片本地地址
    public int _local_type;// 是否使用本地
    public boolean isShareShortLink = false;// 生成短链接分享

    public List<String> channel; // 三方渠道

    public boolean isSharePhoto = false; // 分享出去生成照片

    public String photoUrl;

    public String photoBaseData;

    public String getTitleText() {
        return title;
    }

    /**
     * Falls back in order: content, then description, then a fixed slogan. For example, content ""
     * with description "abc" yields "abc", and both empty yields the slogan.
     */
    public String getContentText() {
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        if (!TextUtils.isEmpty(description)) {
            return description;
        }
        return "全球好品质,健康好生活,我要来伊份!";
    }

    /**
     * Prefers sharePicUrl and uses url160x160 when it is null or empty; the result can still be
     * null if both are unset.
     */
    public String getSharePicUrl() {
        return TextUtils.isEmpty(sharePicUrl) ? url160x160 : sharePicUrl;
    }

    /**
     * Prefers linkUrl, then the url field (the local variable shadows it, hence this.url), and
     * finally HttpConfig.H5URL + "/update.html". The result is therefore never empty.
     */
    public String getShareLinkUrl() {
        String url = TextUtils.isEmpty(linkUrl) ? this.url : linkUrl;
        return TextUtils.isEmpty(url) ? HttpConfig.H5URL + "/update.html" : url;
    }

    public static class ProductPrice {
        public String price;
        public String blackPrice;
        public String iconUrl;

        public ProductPrice(String price) {
            this.price = price;
        }

        public ProductPrice(String price, String blackPrice, String iconUrl) {
            this.price = price;
            this.blackPrice = blackPrice;
            this.iconUrl = iconUrl;
        }
    }

    public static class ECard {
        public String cardCode;
    }

    /**
     * Always starts with six fixed channels in this order and appends the given channels after
     * them. Duplicates are kept, and a null array adds nothing.
     */
    public static List<String> getCustemerChannel(String[] channels) {
        List<String> list = new ArrayList<>();
        list.add("IM");
        list.add("Wechat");
        list.add("WechatMoments");
        list.add("QQ");
        list.add("QZone");
        list.add("ShortMessage");
        if (channels != null) {
            Collections.addAll(list, channels);
        }
        return list;
    }

    /**
     * Shortcut that passes a null channel list, so the bean's channel field stays unset.
     */
    public static ShareBean getShareBean(String linkUrl, String content, String title, String sharePicUrl) {
        return getShareBean(linkUrl, content, title, sharePicUrl, null);
    }

    /**
     * Copies the four values as given, without checking them. A null or empty channel list leaves
     * shareBean.channel null instead of storing an empty list.
     */
    public static ShareBean getShareBean(String linkUrl, String content, String title, String sharePicUrl, List<String> channel) {
        ShareBean shareBean = new ShareBean();
        shareBean.linkUrl = linkUrl;
        shareBean.content = content;
        shareBean.title = title;
        shareBean.sharePicUrl = sharePicUrl;
        if (channel != null && channel.size() > 0) {
            shareBean.channel = channel;
        }

        return shareBean;
    }

}
