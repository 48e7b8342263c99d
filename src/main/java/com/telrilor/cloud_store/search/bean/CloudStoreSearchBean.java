/*
 * Serializable response model for a cloud-store product search, holding paging counts, the offered
 * sort options and the product items. SortByListBean supplies the code that is compared with the
 * current selection and the short label that is shown. ItemListBean carries the display and
 * pricing fields read by the result adapter. It implements MultiItemEntity so that a multi-type
 * adapter can choose a layout from itemType.
 */
package com.telrilor.cloud_store.search.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudStoreSearchBean implements Serializable {

    /**
     * totalCount : 1
     * totalPage : 1
     * isHasNextPage : false
     */

    public int totalCount;
    public int totalPage;
    public boolean isHasNextPage;
    public List<SortByListBean> sortByList;
    public List<ItemListBean> itemList;

    public static class SortByListBean implements Serializable {
        /**
         * sortTypeCode : 1
         * sortTypeDesc : 综合排序 (默认综合排序)
         * sortTypeShort : 综合排序
         */

        public String sortTypeCode;
        public String sortTypeDesc;
        public String sortTypeShort;

    }

    public static class ItemListBean implements Serializable, MultiItemEntity {
        /**
         * smpId : 20048868
         * performanceIconList : []
         * promotionPrice : 1111.0
         * stockStatus : 0
         * cartQuantity : 1   购物车数量
         * distance : 1.21   距离
         * saleNum : 2      月销数量
         * normalPrice : 2.0  原价
         * blackPriceIconUrl : ''  价格板块图标
         * blackPrice : 100   企业价
         * vipPrice : 11      会员价
         * vipPic : 21        会员图标
         * channelSkuUnitId : 42
         * promotionIconUrlList : []  优惠图标
         * salesType : PRE_SALE_COMMON, (预售：PRE_SALE_COMMON,常销:COMMON_SALE),
         * productScriptUrl : qwert
         * combineType : 5
         * isBuyNow : true 弹出添加购物车弹窗时一键购图标
         */
        public int itemType = 0;
        public String detailUrl;
        public String smpId;
        public String skuUrl;
        public String channelSkuName;
        public List<String> performanceIconList;
        /**
         * Boxed and nullable. Null means there is no promotion, and the adapter uses that to
         * choose between the promotion layout and the plain price layout.
         */
        public Double promotionPrice;
        public String stockStatus;
        public String cartQuantity;
        public String distance;
        public String saleNum;
        public String normalPrice;
        public String blackPriceIconUrl;
        public int blackPrice;
        public String vipPrice;
        public String vipPic;
        public String channelSkuUnitId;
        public List<String> promotionIconUrlList;
        public String salesType;//(PRE_SALE_COMMON,常销:COMMON_SALE),
        /**
         * Any non-null value, even an empty one, makes the adapter show the countdown view.
         */
        public String expirationDate;
        public String productScriptUrl;
        public String countryName;
        public String nationalFlag;//国旗
        public String channelSkuAbbreviation;//商详名称
        public String linePrice;
        public String label;//标签
        public List<String> channelIconList;//标题图标
        /**
         * Primitive, so a missing value reads as 0.0, which makes the adapter hide the
         * struck-through price.
         */
        public double skuSalePrice;//商品最低价

        /**
         * Value 5 switches the result row to the text add-to-cart button and hides the sales
         * count.
         */
        public int combineType;
        public boolean isBuyNow;//true 弹出添加购物车弹窗时一键购图标
        public boolean isAddCart;

        /**
         * Builds a new list from promotionIconUrlList, skipping null and empty entries. Example:
         * ["a", "", null] gives ["a"]. The result is never null; a null source yields an empty
         * list.
         */
        public List<String> getPromotionInfo() {
            List<String> promotionInfoList = new ArrayList<>();
            try {
                List<String> promotionIconList = promotionIconUrlList;
                if (promotionIconList != null) {
                    for (String curPromotionInfo : promotionIconList) {
                        if (!TextUtils.isEmpty(curPromotionInfo)) {
                            promotionInfoList.add(curPromotionInfo);//增加信息
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return promotionInfoList;
        }

        /**
         * itemType defaults to 0, so every item reports the same view type unless the field is
         * set.
         */
        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
