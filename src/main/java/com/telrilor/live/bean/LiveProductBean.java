/*
 * Describes one product shown in a live room. Server flags are kept as int codes and prices as
 * strings. LiveRoomProductBean pages a list of these, and each product carries its label corner
 * marks as a nested list.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

public class LiveProductBean implements Serializable {

    public int isTop; //是否置顶：0未置顶,1置顶
    public String smpId; //主商户ID
    public String storeCode; //门店IDstring
    public String sort; //排序值
    public String no; //商品类型ID
    public int isAddCart; //是否允许加购:0：不允许 1：允许

    public String number; //商品编号
    public String productName; //商品名称(最多50字符)
    public String productPhoto; //商品图片(imageId,逗号分隔)
    public String price; //商品价格
    public int stockStatus;      //缺货状态 (1:有货 0:无货)
    public String statusUrl;        //商品状态图
    public int liveType;         //直播类型  	1-普通直播 2-平台专场 	3-基础数据版活动
    public String skuPrice;      //sku价格
    public int serviceType;         //服务类型 0-普通 1-鲜多 2-csp 3-IPS
    public String remark;     //备注
    public List<CornerMark> cornerMarkList; //商品标签
    public String jumpDetailUrl;//详情url
    public int publishStatus;           // 商品状态（1：上架；0：下架）
    /**
     * Unlike the int flags above, this limited-mode sold-out state is a boolean, so it stays false
     * when never set.
     */
    public boolean isOneSellOut; // 限量模式是否卖完标志，true：卖完，false 没有卖完

    public String productHref;               // 链接地址

    public static class CornerMark {
        public int type;
        public String url;
    }

}
