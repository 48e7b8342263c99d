/*
 * Models the full detail of a live room: stream and chat-room addresses with the token, counters,
 * follow, like and comment flags, co-streaming settings, covers, store and mini-program data. It
 * also holds nested lists and objects for notices, entry images, cameras, the lantern bar and the
 * lucky bag. Most flags are strings such as "1" and "0" while others are ints, so each check must
 * compare against the matching type. LiveRoomExtendBean reuses the nested LiveOperateInfo,
 * LiveLanternInfo, LiveNotice, LiveProductInfo and LiveLuckDraw types. Several of these nested
 * classes are not static, so each of their instances belongs to an enclosing LiveRoomBean.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间详情
 */
public class LiveRoomBean implements Serializable {

    public String uid;
    public String accid;
    public String chatId;
    public String number;
    public String title;
    public String productNum; //直播商品数量
    public String followNum;
    public String likeNum;
    public String startTime;
    public String onlineNum;
    public String watchNum;
    /**
     * isFollow, isLike and isComment are strings, so a check needs "1".equals(isFollow); comparing
     * with == or against the int 1 will not match.
     */
    public String isFollow; //1：已关注；0：未关注；
    public String isLike; //1：已点赞；0：未点赞；
    public String isComment; //是否允许评论:1-允许；0-不允许
    public String sensitiveWords;
    /**
     * The status codes include negative values kept as text ("-1", "-2"), so they are compared as
     * strings, not parsed as numbers.
     */
    public String status;// 直播状态：1：已开始；0：未开始；-1：已结束；	-2: 直播出错
    public String shareCode;
    public int isGift;
    public String isRemind;
    public String charAddress;// 通知请求聊天室地址
    public String charAddressApp;//通知请求聊天室备用地址
    public String pullAddress;//拉流地址
    public String pushAddress;//推流地址
    public String token;//网易token
    /***
     * 类型(0,水果)
     */
    public int type;
    public int isMic;// 是否已加入麦位列表(0：否；1：是；)
    public int lianType;//连麦方式：
    // 0：主播连观众
    // 1：主播连主播
    // 2：主播连列表
    // 3：	主播连画面 （播邀请只许本人上麦）
    public int lianObject;//连麦对象：0：观众
    // 1：主播
    // 2：视频流
    // 3：翻牌
    // 4：视频流 | 翻牌
    // 5：商品画面 + 观众连麦
    public int lianUid; //连麦通知公共号

    public String homeCover;// 直播间首页封面图
    public String squareCover;// 直播间同城广场封面图
    public String titleBackgroundCover;// 直播间 标题背景
    public String backgroundCover;// 直播间 背景图
    public long timeStamp;
    public String videoNum;//	收藏视频数量
    public String videoAddress;
    public String videoUrl;
    public String drawRecordH5Url;//	我的中奖记录URL
    public String sysNotice;//	直播间系统公告
    public String anchorNumber;
    public String anchorPic;//主播头像
    public String anchorName;//主播名称
    public String streamStatus;//直播间流状态：1：活跃；0：非活跃
    public String isBanned;//是否禁言，当自己是禁言用户时，值为1，否则为0
    public String label;//直播标签
    public String userName;//用户名称
    public int liveMode; //直播模式 1 普通直播间 2 电商直播间
    public String pkNumber; //pk号数
    public String mixedStreamName; //接入ID
    public String spreadBill;  //推荐商品编号
    public String luckNumber; // 福袋
    public String luckGroupNumber; // 福袋组号
    public MiniProgram miniProgram;
    public String storeName;// 直播间对应的小程序的门店名称，
    public String storeCode;// 直播间对应的小程序的门店标识
    public String storeChannelType; //	渠道标识
    public LiveProductInfo liveProductInfo;// 直播商品信息
    public String isMember;

    public List<LiveNotice> liveNotice;    //直播预告
    public List<LiveOperateInfo> liveOperateInfo;  //直播间入口图
    public List<LiveCameraManageList> liveCameraManageList; //摄像头对象
    public LiveLanternInfo liveLanternInfo;  //直播灯条
    public LiveLuckDraw liveLuckDraw;  //福袋

    /**
     * As a non-static inner class, a LiveNotice can only be created through an existing
     * LiveRoomBean (room.new LiveNotice()), and Java serialization of one also writes its
     * enclosing room.
     */
    public class LiveNotice implements Serializable { //直播预告
        public String name;
        public String pic;
        public String templateType;
    }

    /**
     * Static, so it can be created without a LiveRoomBean; isJoinDraw is an int 0/1 while the
     * other codes here are strings.
     */
    public static class LiveLuckDraw implements Serializable {
        public String number;
        public String type;
        public String status;
        public String time;
        public String keyword; //关键词
        public int isJoinDraw; // 是否参加抽奖 0 否 1是
        public long endTime; // 领取截至时间
    }

    public class LiveOperateInfo implements Serializable {  //直播间入口图
        public String type; //1豆荚商城2精彩活动3领优惠券4秒杀场5预告
        public String title;
        public String url;
        public String pic;
    }

    /**
     * One entry per camera, each with its own stream URL and access token; it is non-static, so it
     * is tied to an enclosing LiveRoomBean.
     */
    public class LiveCameraManageList implements Serializable {  //摄像头对象

        public String channelNo;
        public String deviceSerial;
        public String liveNumber;
        public String name;
        public String pic;
        public String status;
        public String streamUrl;
        public String accessToken;

    }

    public class LiveLanternInfo implements Serializable {  //直播灯条
        public String content;
    }

    /**
     * Mirrors LiveProductBean but keeps isTop, isAddCart and liveType as strings where
     * LiveProductBean uses ints, and adds channel, unit and SKU codes; moving values between the
     * two needs parsing.
     */
    public static class LiveProductInfo implements Serializable {
        public String channelCode;
        public List<CornerMark> cornerMarkList;
        public String isAddCart;
        public String isTop;
        public String jumpDetailUrl;
        public String liveType;
        public String number;
        public String price;
        public String productHref;
        public String productName;
        public String productPhoto;
        public String remark;
        public int serviceType;
        public String skuPrice;
        public String smpId;
        public String sort;
        public String statusUrl;
        public String storeCode;
        public String unitCode;
        public String skuCode;
    }

    /**
     * A separate type from LiveProductBean.CornerMark with the same fields; the two are not
     * interchangeable, so lists must be copied field by field.
     */
    public static class CornerMark implements Serializable {
        public int type;
        public String url;
    }

    /**
     * pageUrl and originId have field initializers, so a MiniProgram built by its constructor
     * holds non-null strings there until they are overwritten.
     */
    public static class MiniProgram implements Serializable {
        /***
         *	直播间对应的小程序码，或小程序二维码路由(保存至pageUrl)，或小程序分享视频路由
         * */
        public String pageUrl = "";
        /***
         *	直播间对应的小程序的原始ID
         * */
        public String originId = "YOUR_MINI_PROGRAM_ORIGIN_ID";
        /***
         *	小程序环境版本
         * */
        public int enwwersion;
    }

}
