/*
 * Plain data holders for a page of recommended products: a total count and a list of DataList
 * entries, each with ids, name, image URLs at fixed sizes, price strings, comment stats and
 * promotion tags. RecommendAdapter reads the public price fields directly and reads name, image,
 * mpId and tags through getters. The sale and source price getters do not return the stored string
 * as is but pass it through NumberUtils.subZeroAndDot, so reading back a value just set can give a
 * different string. TagList and CommentInfo are non-static inner classes, so each instance needs
 * an enclosing RecommendBean.
 */
package com.telrilor.library.view.recmmend;

import com.telrilor.library.commons.bean.product.StockPriceBean;
import com.telrilor.library.utils.NumberUtils;

import java.util.List;

public class RecommendBean {

    /**
     * Stored as given; nothing here checks it against dataList's size.
     */
    private int totalNum;
    /**
     * May be null; RecommendView calls size() on the list it is given, so callers must pass a
     * non-null list.
     */
    private List<DataList> dataList;

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    public List<DataList> getDataList() {
        return dataList;
    }

    /**
     * Static nested class, so entries can be created without a RecommendBean instance, unlike
     * TagList and CommentInfo.
     */
    public static class DataList {
        /**
         * These price strings are public and are read directly by RecommendAdapter when it fills
         * PriceAreaView, with no formatting step.
         */
        public String vipPrice;
        public String normalPrice;
        public String blackPrice;
        public String skuLinePrice;

        /**
         * Icon lists kept as strings; RecommendAdapter does not read them.
         */
        public List<String> performanceIconList;
        public String vipPic;
        public List<String> channelIconList;

        /**
         * Reuses the icon type from StockPriceBean's price model instead of defining its own.
         */
        public StockPriceBean.Price.BlackPriceIcon blackPriceIcon;

        /**
         * 购物车数量
         */
        public String cartQuantity;

        /**
         * The product id used for the detail route, the add-to-cart request and tracking;
         * RecommendAdapter uses it unchecked.
         */
        private String mpId;
        private String productId;
        private String merchantId;
        private String shopId;
        private String categoryId;
        private String mpCode;
        private String mpName;
        private String srcImgUrl;
        /**
         * Field name kept as is; its getter and setter use the same spelling.
         */
        private String tagetUrl;
        /**
         * Kept raw; only the getter applies NumberUtils.subZeroAndDot.
         */
        private String salePrice;
        private String sourcePrice;
        private String saleInfo;
        /**
         * One URL per square size; the adapter loads only srcImgUrl.
         */
        private String url60x60;
        private String url100x100;
        private String url120x120;
        private String url160x160;
        private String url220x220;
        private String url300x300;
        private String url400x400;
        private String url500x500;
        private String url800x800;

        private CommentInfo commentInfo;

        /**
         * Null or empty makes RecommendAdapter hide the tag strip.
         */
        private List<TagList> tagList;

        public void setMpId(String mpId) {
            this.mpId = mpId;
        }

        public String getMpId() {
            return mpId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductId() {
            return productId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setMpCode(String mpCode) {
            this.mpCode = mpCode;
        }

        public String getMpCode() {
            return mpCode;
        }

        public void setMpName(String mpName) {
            this.mpName = mpName;
        }

        public String getMpName() {
            return mpName;
        }

        public void setSrcImgUrl(String srcImgUrl) {
            this.srcImgUrl = srcImgUrl;
        }

        public String getSrcImgUrl() {
            return srcImgUrl;
        }

        public void setTagetUrl(String tagetUrl) {
            this.tagetUrl = tagetUrl;
        }

        public String getTagetUrl() {
            return tagetUrl;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getSalePrice() {
            // Returns the transformed value, not the stored field, so JSON or copy code that uses
            // the getter sees the processed string.
            return NumberUtils.subZeroAndDot(salePrice);
        }

        public void setSourcePrice(String sourcePrice) {
            this.sourcePrice = sourcePrice;
        }

        public String getSourcePrice() {
            // Applies the same transformation as getSalePrice.
            return NumberUtils.subZeroAndDot(sourcePrice);
        }

        public void setCommentInfo(CommentInfo commentInfo) {
            this.commentInfo = commentInfo;
        }

        public CommentInfo getCommentInfo() {
            return commentInfo;
        }

        public void setTagList(List<TagList> tagList) {
            this.tagList = tagList;
        }

        /**
         * Returns the stored list itself, so changes to it are seen by this bean.
         */
        public List<TagList> getTagList() {
            return tagList;
        }

        public void setSaleInfo(String saleInfo) {
            this.saleInfo = saleInfo;
        }

        public String getSaleInfo() {
            return saleInfo;
        }

        public void setUrl60x60(String url60x60) {
            this.url60x60 = url60x60;
        }

        public String getUrl60x60() {
            return url60x60;
        }

        public void setUrl100x100(String url100x100) {
            this.url100x100 = url100x100;
        }

        public String getUrl100x100() {
            return url100x100;
        }

        public void setUrl120x120(String url120x120) {
            this.url120x120 = url120x120;
        }

        public String getUrl120x120() {
            return url120x120;
        }

        public void setUrl160x160(String url160x160) {
            this.url160x160 = url160x160;
        }

        public String getUrl160x160() {
            return url160x160;
        }

        public void setUrl220x220(String url220x220) {
            this.url220x220 = url220x220;
        }

        public String getUrl220x220() {
            return url220x220;
        }

        public void setUrl300x300(String url300x300) {
            this.url300x300 = url300x300;
        }

        public String getUrl300x300() {
            return url300x300;
        }

        public void setUrl400x400(String url400x400) {
            this.url400x400 = url400x400;
        }

        public String getUrl400x400() {
            return url400x400;
        }

        public void setUrl500x500(String url500x500) {
            this.url500x500 = url500x500;
        }

        public String getUrl500x500() {
            return url500x500;
        }

        public void setUrl800x800(String url800x800) {
            this.url800x800 = url800x800;
        }

        public String getUrl800x800() {
            return url800x800;
        }

        public void setCartQuantity(String cartQuantity) {
            this.cartQuantity = cartQuantity;
        }

        /**
         * Same value as the public cartQuantity field, which can also be written directly.
         */
        public String getCartQuantity() {
            return cartQuantity;
        }
    }

    /**
     * Inner (non-static) class: each instance keeps a reference to the RecommendBean that created
     * it.
     */
    public class TagList {

        private String mpId;
        private String promType;
        private String tagName;
        private String tagUrl;
        private String weight;

        public void setMpId(String mpId) {
            this.mpId = mpId;
        }

        public String getMpId() {
            return mpId;
        }

        public void setPromType(String promType) {
            this.promType = promType;
        }

        public String getPromType() {
            return promType;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagUrl(String tagUrl) {
            this.tagUrl = tagUrl;
        }

        public String getTagUrl() {
            // The only TagList value RecommendAdapter uses, as a PromotionInfo icon URL.
            return tagUrl;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeight() {
            return weight;
        }
    }

    /**
     * Inner class like TagList; the counts are ints, so a missing value reads as 0.
     */
    public class CommentInfo {
        private String mpid;
        private int commentNum;
        private int goodRate;

        public void setMpid(String mpid) {
            this.mpid = mpid;
        }

        public String getMpid() {
            return mpid;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setGoodRate(int goodRate) {
            this.goodRate = goodRate;
        }

        public int getGoodRate() {
            return goodRate;
        }
    }

}
