/*
 * Holds the extra state of a live room: status codes, the entry images, lantern bar, notices,
 * product info and lucky bag reused from LiveRoomBean, plus dashboard figures, recent buyers,
 * top-selling products and push content. The reused non-static nested types need an enclosing
 * LiveRoomBean to be created. The types declared here are static and can be built on their own.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间详情
 */
public class LiveRoomExtendBean implements Serializable {

    public String number;           // 直播间编号
    public int type;              // 直播间类型（0：猫友会 1：精彩直播）
    /**
     * These status codes differ from LiveRoomBean.status (here 2 means ended, there "-1" does), so
     * the two fields must not be compared with the same values.
     */
    public String status;          // 直播间状态（0：未开播 1：开播中 2：结束 3：待开播 4：被封禁）
    public String streamStatus;       // 直播间流状态：1：活跃；0：非活跃
    public List<LiveRoomBean.LiveOperateInfo> liveOperateInfo;  //直播间入口图
    public LiveRoomBean.LiveLanternInfo liveLanternInfo;  //直播灯条
    public List<LiveRoomBean.LiveNotice> liveNotice;    //直播预告
    public LiveRoomBean.LiveProductInfo liveProductInfo; // 直播商品信息
    public List<LiveBuyerDataBean> liveBuyerData;//购买列表

    /**
     * All dashboard figures, including gmv, are strings and must be parsed before any arithmetic.
     */
    public LiveSummaryDataBean liveSummaryData;//直播间仪表心数据

    public List<LiveRoomExtendBean.LiveTopProductDateBean> liveTopProductDate;//直播间热销产品数据

    /**
     * Order and quantity counts are strings, while isUp is an int flag.
     */
    public static class LiveTopProductDateBean implements Serializable {
        public String no;
        public String skuPicUrl;
        public String payOrdCnt;
        public String paySkuBaseQty;
        public int isUp;
    }

    /**
     * 直播间仪表心数据
     */
    public static class LiveSummaryDataBean implements Serializable {

        public String payOrdCnt;

        public String videoNum;

        public String paySkuBaseQty;

        public String gmv;

    }

    public LiveRoomBean.LiveLuckDraw liveLuckDraw;


    //直播推送内容
    public LivePushContentBean livePushContent;

    public String productNum;

    /**
     * 社区直播间不同
     */
    public String isComment;
    /**
     * isComment and isLike are strings here as in LiveRoomBean, so they are checked with
     * "1".equals(...).
     */
    public String isLike;

    /**
     * Only the five-argument constructor exists, so every buyer entry is built with all fields at
     * once; no no-arg constructor is declared.
     */
    public static class LiveBuyerDataBean implements Serializable {
        public String buyerName;

        public String payPrice;

        public String productImage;

        public String provinceName;

        public String time;

        public LiveBuyerDataBean(String buyerName, String payPrice, String productImage, String provinceName, String time) {
            this.buyerName = buyerName;
            this.payPrice = payPrice;
            this.productImage = productImage;
            this.provinceName = provinceName;
            this.time = time;
        }
    }

    //直播推送内容
    public static class LivePushContentBean implements Serializable {

        public int audioMaterialType; //租户音频素材类型
        public String audioMaterialUrl; //租户音频素材Url
        public String name; //租户名称
        /**
         * Push status runs from 0 to 5 as ints, unlike the string status codes of the room itself.
         */
        public int status; //租户状态(0未推送 1排队中 2推送中 3已推送 4推送失败 5审核中)
        public int type; //租户规则(1轮询 2长次数优先)
        public int visionMaterialType; //租户视频素材类型(1图片 2视频 3小程序 4H5)
        public String visionMaterialUrl; //租户视频素材
    }
}
