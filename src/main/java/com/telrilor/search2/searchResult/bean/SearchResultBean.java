/*
 * Plain data model for one search response. The tab lists sit side by side: recommendItemList,
 * storeList, itemAllList, itemList, grouponList and allList. It also holds the main-product
 * status, sale-unit tabs and the nested item types they use. AllTypeProductItem is the shared row
 * type; it implements MultiItemEntity, so a multi-type adapter chooses its layout from itemType.
 * Its only logic is isTimeArrival, which decides from a server countdown and a server timestamp
 * whether a timed item has started.
 */
package com.telrilor.search2.searchResult.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.library.search.bean.StoreListDTO;

import java.util.ArrayList;
import java.util.List;

public class SearchResultBean {
    /**
     * Defaults to false and is never changed in this class, so whatever builds the response must
     * set it.
     */
    public boolean isMainDataIsEmpty = false;

    /**
     * 0-正常，1-下架，2-无货
     */
    public int o2oProductStatus;//当前主货品的可售情况

    /**
     * 推荐商品列表
     */
    public List<ItemAll> recommendItemList;

    /**
     * 店铺列表from 接口
     */
    public List<StoreListDTO> storeList;

    public List<ItemAll> itemAllList;//综合和today页面使用-按照模块分类后数据

    public List<AllTypeProductItem> itemList;//“商品”页面使用-搜索到的商家商品

    public List<AllTypeProductItem> grouponList;//拼团商品

    public ArrayList<AllTypeProductItem> allList;//“同城”页面使用

    public String categoryDocumentName;

    /**
     * Each entry is a selectable tab; isSelect marks the chosen one, and nothing here stops more
     * than one being true.
     */
    public List<SaleUnitTypesListDTO> saleUnitTypes;//销售单位数据

    public static class SaleUnitTypesListDTO {
        public String tabKey;
        public String tabName;
        public boolean isSelect;
    }

    /**
     * Pairs one product with the channel it was grouped under; channelType is a string, so compare
     * it as text, not as a number.
     */
    public static class ItemAll {//综合、today、商品页面
        /**
         * 商品Bean 公共类
         */
        public AllTypeProductItem goodsInfo;

        /**
         * 频道类型
         * 0, "常购商品"
         * 1, "专辑商品"
         * 2, "百亿补贴"
         * 3, "配送掌柜"
         * 4, "自提掌柜"
         * 5, "同城拍档"
         * 6, "卖点商品"
         * 7, "顺时间购"
         * 8, "历史商品"
         * 9, "七鲜日日抢"
         * 10, "商品"
         * 11, "拼团"
         * 12, "秒杀"
         * 13, "栏目标签商品"
         * 14, "专题标签商品"
         * 15，“秒杀”,
         * 34，"优享商品",
         * 18, "同城达人榜"
         */
        public String channelType;


    }

    /**
     * One other store's offer of the same product: its own goodsInfo and promotions, plus
     * sortDistance as a number for ordering beside the display string distance.
     */
    public static class OtherStoreProductList {
        public double sortDistance;
        public String storeName;
        public String storeCode;
        public String storeType;
        public String distance;
        public int businessStatus;
        public String businessTimeStr;
        public AllTypeProductItem goodsInfo;
        public List<String> promotionList;
    }

    public static class SkuSuperscriptResponseDTOBean {
        /**
       角标URL
         */
        public String iconUrl;
        /**
        1：居左角标，2：居右角标
         */
        public int displayType;
    }

    /**
     * itemType defaults to 0, so a row built without setting it is drawn as the first kind.
     */
    public static class AllTypeProductItem implements MultiItemEntity {//同城、综合、today、商品、拼团，页面使用
        public int itemType = 0;//0:代表是超市商品   1代表是七鲜小站商品   2是掌柜商品   3是同城商品

        public String storeName;
        public String countryName;//国别
        public String channelSkuAbbreviation;//简称

    /**
     售卖描述 1.5L*6
     */
    public String saleNumStr;
    /**
     非当日达currentTabType=0，展示字段realFinalPrice
     */
    public String promotionPrice;//当前价格
    /**
     #当日达currentTabType=1，展示字段preSalePrice
     */
    public String preSalePrice;
    /**
     * 国别图标（国旗
     */
    public String nationalFlag;


    /**
     已售100+
     */
    public String saleNum;
    /**
     默认0，表示不展示，1表示展示
     */
    public String saleNumIcon;
    /**
     常规标签
     */
    public String label;
    /**
     开团人成团数量
     */
    public String grouponCompleteCount;
    /**
     拼团多图
     */
    public String grouponProductMediaUrl;
    /**
     拼团活动标题
     */
    public String grouponActivityTitle;
    /**
     拼团销售价
     */
    public String grouponProductPrice;

    /**
     * 角标
     */
    public SkuSuperscriptResponseDTOBean skuSuperscriptResponseDTO;

        public List<OtherStoreProductList> otherStoreProductList;
        /**
         * Kept separately from otherStoreProductList, so it can differ from that list's size.
         */
        public int otherStoreCount;


        /**
         * 是否预售
         */
        public String status;
        public List<String> labUrls;//标签字段
        public String subtitle;//副标题
        public String tagIcon;
        public List<String> promotionIconUrlList;//活动角标列表
        public String productScriptUrl;//商品脚本详情页手绘图片
        public String blackPriceIconUrl;//黑卡角标
        public String blackPrice;//黑卡价格
        public String skuSalePrice;//副标大字（特权价格）
        /**
         * Read together with sysTime by isTimeArrival: leftTime is a duration in milliseconds
         * measured from sysTime.
         */
        public long leftTime;//倒计时时间
        public long sysTime;//系统当前时间
        public List<String> performanceIconList;
        //小标签
        public List<String> channelIconList;
        //距离
        public String distance;
        //加入购物车状态
        public boolean isAddCart;
        //共用字段
        public String channelSkuName;
        public String channelSkuUnitId;
        public String cartQuantity;
        public String salePrice;
        public String skuUrl;
        public String smpId;
        public String storeCode;
        public boolean cstoreMainProduct;
        public String detailUrl;
        public String stockStatus; //库存状态：1-正常，2-下架，3-无货，20-可加购信息，21-不可加购信息

        /**
         * Returns true once the countdown is used up. leftTime of 0 or less counts as already
         * arrived. Otherwise remaining = leftTime - (now - sysTime), clamped at 0. With leftTime
         * 5000, sysTime 1000 and now 4000, remaining is 2000, so false. At now 7000 it is -1000,
         * clamped to 0, so true. The result depends on the device clock agreeing with sysTime.
         */
        public boolean isTimeArrival() {
            if (leftTime <= 0) {
                return true;
            }
            long surplusTime = leftTime - (System.currentTimeMillis() - sysTime);
            surplusTime = Math.max(surplusTime, 0);
            return surplusTime == 0;
        }

        /**
         * Read by the multi-type adapter to pick a view type, so the value must match a type the
         * adapter has registered.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

    }

}
