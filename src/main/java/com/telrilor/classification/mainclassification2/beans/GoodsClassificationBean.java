/*
 * Models one page of category goods from the listing request: paging flags plus a list of
 * GoodsBean rows. Each GoodsBean is also a list item whose getItemType returns dataType, so one
 * list can mix goods, images and UI-only rows such as a split line, an empty view or a footer.
 * Nested DTOs carry promotion tags, corner marks and pre-sale data, and get__promotionTagList
 * turns the promotion list into plain tag strings on first use. After a page arrives, the
 * presenter links each row back to the TowClassificationBean that requested it.
 */
package com.telrilor.classification.mainclassification2.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsClassificationBean implements Serializable {

    /**
     * The 10000x values sit well above the data types 1 to 4, so no UI-only row type can equal a
     * goods type.
     */
    public static final int GOODS = 1;
    public static final int IMAGE = 2;
    public static final int HOT_GOODS = 3;//热门商品
    public static final int CLASSIFICATION_SPLIT_LINE = 100001;//分割线
    public static final int CLASSIFICATION_SHOW_EMPTY_VIEW = 100002;//展示空数据
    public static final int FOOTER = 100003;
    public static final int COFFEE = 4;//咖啡

    /**
     * The presenter copies isLastPage onto the requesting TowClassificationBean, so that bean's
     * loadFinish reports whether more pages remain.
     */
    public int pageNum;
    public boolean isLastPage;
    /**
     * May be null; the presenter then passes null to the view as the page's list, still with a
     * success flag.
     */
    public List<GoodsBean> list;

    /**
     * Implements MultiItemEntity so the multi-type adapter can pick a layout from getItemType.
     */
    public static class GoodsBean implements Serializable, MultiItemEntity {


        /**
         * Set by the presenter to the category bean that loaded this page, so code holding only
         * the row can reach its category, page and sort.
         */
        public TowClassificationBean towClassificationBean;
        public List<String> performanceIconList;    //品类标
        public List<String> channelIconList;
        /**
         * Cache for get__promotionTagList; once non-null it is returned as is, even if
         * promotionList changes later.
         */
        public List<String> __promotionTagList;
        public String skuMasterGraphUrl;
        public String channelSkuName;
        public String channelSkuUnitId;
        public String normalPrice;

        public String channelSkuAbbreviation;
        public String appLinkUrl;
        public String cartQuantity;//已加入购物车数量
        public boolean isAggregation;  // 是否聚合

        public String skuNamePrefix;
        public String vipPic;   // VIP专享价icon图片链接
        public String vipPrice; // VIP专享价
        public int volume;      // 销量
        public int purchaseWay; // 购买方式
        public String cycleCardTypeIcon; // 周期购标签
        public String linkUrl;

        /**
         * Defaults to GOODS, so rows read from a response count as plain goods unless code sets
         * another type.
         */
        public int dataType = GOODS;
        public String url;
        public String linePrice;    //商品划线价格
        public String salePrice;    //商品销售价格
        public String skuLinePrice;
        public String blackPrice;
        public String blackTag;

        /**
         * Reports dataType as the view type; for example, a row set to CLASSIFICATION_SPLIT_LINE
         * reports 100001.
         */
        @Override
        public int getItemType() {
            return dataType;
        }

        public List<PromotionList> promotionList;   // 促销标签

        public ProductSuperscriptDTO productSuperscriptDTO;     // 商品角标
        public SkuSuperscriptDTO skuSuperscript;
        public PreSaleActivityDTO preSaleActivity;

        /**
         * Builds the tag list once: the first call copies each promotionTag in order, and gives an
         * empty list when promotionList is null. Example: two promotions tagged A and B give [A,
         * B], and later calls return that same list.
         */
        public List<String> get__promotionTagList() {
            if (__promotionTagList == null) {
                __promotionTagList = new ArrayList<>();
                if (promotionList != null) {
                    for (PromotionList promotionList1 : promotionList) {
                        // A null promotionTag is added as a null entry, not skipped.
                        __promotionTagList.add(promotionList1.promotionTag);
                    }
                }
            }
            return __promotionTagList;
        }

        public static class PromotionList implements Serializable {
            public String jumpType;
            public String jumpUrl;
            public long promotionId;
            public String promotionName;
            public String promotionTag;
        }

        /**
         * Pre-sale details kept in private fields behind getters and setters; times and dates are
         * longs whose unit this code does not fix.
         */
        public static class PreSaleActivityDTO implements Serializable {
            /**
             * Declared to return Object, so the int stock comes back autoboxed as an Integer.
             */
            public Object getPreSaleActivityStock() {
                return preSaleActivityStock;
            }

            public long getPreSaleEndTime() {
                return preSaleEndTime;
            }

            public void setPreSaleEndTime(long preSaleEndTime) {
                this.preSaleEndTime = preSaleEndTime;
            }

            public void setPreSaleActivityStock(int preSaleActivityStock) {
                this.preSaleActivityStock = preSaleActivityStock;
            }

            public long getPreSaleStartTime() {
                return preSaleStartTime;
            }

            public void setPreSaleStartTime(long preSaleStartTime) {
                this.preSaleStartTime = preSaleStartTime;
            }

            public long getDeliveryDate() {
                return deliveryDate;
            }

            public void setDeliveryDate(long deliveryDate) {
                this.deliveryDate = deliveryDate;
            }

            public int getPreOrderQuantity() {
                return preOrderQuantity;
            }

            public void setPreOrderQuantity(int preOrderQuantity) {
                this.preOrderQuantity = preOrderQuantity;
            }

            public boolean isIsPreSaleProduct() {
                return isPreSaleProduct;
            }

            public void setIsPreSaleProduct(boolean isPreSaleProduct) {
                this.isPreSaleProduct = isPreSaleProduct;
            }

            public int getPreSaleActivityStatus() {
                return preSaleActivityStatus;
            }

            public void setPreSaleActivityStatus(int preSaleActivityStatus) {
                this.preSaleActivityStatus = preSaleActivityStatus;
            }

            public String getPreSalePrice() {
                return preSalePrice;
            }

            public void setPreSalePrice(String preSalePrice) {
                this.preSalePrice = preSalePrice;
            }

            public long getLeftTime() {
                return leftTime;
            }

            public void setLeftTime(long leftTime) {
                this.leftTime = leftTime;
            }

            private int preSaleActivityStock;
            private int preOrderQuantity;
            private boolean isPreSaleProduct;
            private int preSaleActivityStatus;
            private long preSaleStartTime;
            private long preSaleEndTime;
            private long deliveryDate;
            private String preSalePrice;
            private long leftTime;

        }

        public static class ProductSuperscriptDTO implements Serializable {
            public String iconUrl;

        }

        public static class SkuSuperscriptDTO implements Serializable {
            public int location;
            public String url;

        }

    }
}
