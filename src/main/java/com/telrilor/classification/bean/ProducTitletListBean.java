/*
 * One row of a multi-type product list. itemType, returned through MultiItemEntity, tells the
 * adapter whether the row is a product, a sort-tab bar, a banner or the footer. Product rows carry
 * the fields from the product response. The other rows are built with the constructors, which
 * store the banner list or sort tabs in the double-underscore fields and fix the type.
 */
package com.telrilor.classification.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean;

import java.util.ArrayList;
import java.util.List;

public class ProducTitletListBean implements MultiItemEntity {
    /**
     * 普通商品信息
     */
    public static final int TYPE_Product = 0;
    /**
     * 最新上架，销量，价格
     */
    public static final int TYPE_Selection = 1;
    /**
     * 轮播条幅
     */
    public static final int TYPE_Banner = 2;
    /**
     * 底部  到底了~
     */
    public static final int TYPE_Footer = 3;

    /**
     * 渠道商品id--商品id
     */
    public String channelSkuUnitId;
    /**
     * skuSalePrice  活动价
     */
    public String skuSalePrice;
    /**
     * salePrice 售价
     */
    public String salePrice;
    /**
     * 黑钻价格
     */
    public String blackPrice;

    /**
     * 是否展示黑钻
     */
    public String blackTag;
    public List<PromotionTag> promotionList;
    public List<String> __promotionTagList;
    /**
     * 商品名
     */
    public String channelSkuName;
    /**
     * 市场价
     */
    public String linePrice;

    /**
     * 渠道商品编码
     */
    public String channelSkuAbbreviation;
    /**
     * 商品图片地址主图
     */
    public String skuMasterGraphUrl;

    /**
     * 月销量
     */
    public int volume;
    /**
     * 购物车选中的数量
     */
    public String cartQuantity;

    /**
     * 超级VIP价格
     */
    public GoodsClassificationBean.GoodsBean.ProductSuperscriptDTO productSuperscriptDTO;
    /**
     * 是否超级VIP
     */
    public boolean isAggregation;

    public int itemType;
    public FilterBeanL2 __filterBeanL2;
    public boolean __isHeader;
    public List<BannerBean> __banner;
    public List<FilterBeanL2> __filterBeanL2s;

    @Override
    public int getItemType() {
        return itemType;
    }

    public ProducTitletListBean(int type) {
        itemType = type;
    }

    public ProducTitletListBean(List<BannerBean> banner) {
        this.__banner = banner;
        itemType = TYPE_Banner;
    }

    /**
     * Builds a sort-tab bar row that holds both the full tab list and a single tab. The
     * single-argument form below keeps only the tab and marks the row as not a header.
     */
    public ProducTitletListBean(boolean isHeader, List<FilterBeanL2> filterBeanL2s, FilterBeanL2 filterBeanL2) {
        this.__isHeader = isHeader;
        this.__filterBeanL2s = filterBeanL2s;
        this.__filterBeanL2 = filterBeanL2;
        itemType = TYPE_Selection;
    }

    public ProducTitletListBean(FilterBeanL2 filterBeanL2) {
        this.__isHeader = false;
        this.__filterBeanL2 = filterBeanL2;
        itemType = TYPE_Selection;
    }

    /**
     * Built once, on the first call, from each PromotionTag's text in order. A null promotionList
     * yields an empty list. Later changes to promotionList are not picked up, because the cached
     * list is returned from then on.
     */
    public List<String> get__promotionTagList() {
        if (__promotionTagList == null) {
            __promotionTagList = new ArrayList<>();
            if (promotionList != null) {
                for (PromotionTag bean : promotionList) {
                    __promotionTagList.add(bean.promotionTag);
                }
            }
        }
        return __promotionTagList;
    }
}
