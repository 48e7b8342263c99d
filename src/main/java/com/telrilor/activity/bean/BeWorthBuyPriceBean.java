/*
 * Holds a timestamp and a list of PlistBean price rows, each row carrying one product's price,
 * stock, promotion and purchase-limit values. All fields are public, and the getters and setters
 * only read or write them, so callers can use either style with the same result. Nothing here
 * checks or derives a value: every rule about prices, times or limits lives with whatever fills or
 * reads these objects.
 */
package com.telrilor.activity.bean;

import java.util.List;

public class BeWorthBuyPriceBean {

    /**
     * A long, so it starts at 0 when the source gives no value.
     */
    public long timestamp;
    /**
     * Stays null until set or filled; getPlist returns this same list object, so changes made
     * through it show up here.
     */
    public List<PlistBean> plist;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<PlistBean> getPlist() {
        return plist;
    }

    /**
     * Stores the given reference as is, null included.
     */
    public void setPlist(List<PlistBean> plist) {
        this.plist = plist;
    }

    /**
     * One row per product, keyed by mpId, a String here even though other beans in this package
     * use a long mpId.
     */
    public static class PlistBean {

        public String mpId;
        /**
         * Primitive prices, stock and limits fall back to 0 when absent, so 0 cannot be told apart
         * from a missing value.
         */
        public double price;
        /**
         * Typed Object, unlike the other prices, so a reader must check its runtime type before
         * treating it as a number; it is null when absent.
         */
        public Object marketPrice;
        public double tax;
        public int stockNum;
        public int lackOfStock;
        public int promotionType;
        public double promotionPrice;
        public double preferentialPrice;
        /**
         * Promotion id and its start and end times are longs and default to 0 when the promotion
         * is absent.
         */
        public long promotionId;
        public long promotionStartTime;
        public long promotionEndTime;
        public int isSeckill;
        public int individualLimitNum;
        public int totalLimitNum;
        public double availablePrice;
        /**
         * Icon URLs and icon texts are kept in two separate lists; nothing here ties them to the
         * same length or order.
         */
        public List<String> promotionIconUrls;
        public List<String> promotionIconTexts;

        public String getMpId() {
            return mpId;
        }

        public void setMpId(String mpId) {
            this.mpId = mpId;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * Returns the untyped value as stored, with no conversion.
         */
        public Object getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(Object marketPrice) {
            this.marketPrice = marketPrice;
        }

        public double getTax() {
            return tax;
        }

        public void setTax(double tax) {
            this.tax = tax;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public int getLackOfStock() {
            return lackOfStock;
        }

        public void setLackOfStock(int lackOfStock) {
            this.lackOfStock = lackOfStock;
        }

        public int getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(int promotionType) {
            this.promotionType = promotionType;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(double promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public double getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(double preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public long getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(long promotionId) {
            this.promotionId = promotionId;
        }

        public long getPromotionStartTime() {
            return promotionStartTime;
        }

        public void setPromotionStartTime(long promotionStartTime) {
            this.promotionStartTime = promotionStartTime;
        }

        public long getPromotionEndTime() {
            return promotionEndTime;
        }

        public void setPromotionEndTime(long promotionEndTime) {
            this.promotionEndTime = promotionEndTime;
        }

        public int getIsSeckill() {
            return isSeckill;
        }

        public void setIsSeckill(int isSeckill) {
            this.isSeckill = isSeckill;
        }

        public int getIndividualLimitNum() {
            return individualLimitNum;
        }

        public void setIndividualLimitNum(int individualLimitNum) {
            this.individualLimitNum = individualLimitNum;
        }

        public int getTotalLimitNum() {
            return totalLimitNum;
        }

        public void setTotalLimitNum(int totalLimitNum) {
            this.totalLimitNum = totalLimitNum;
        }

        public double getAvailablePrice() {
            return availablePrice;
        }

        public void setAvailablePrice(double availablePrice) {
            this.availablePrice = availablePrice;
        }

        /**
         * Like the other list getters, returns the stored reference, which may be null.
         */
        public List<String> getPromotionIconUrls() {
            return promotionIconUrls;
        }

        public void setPromotionIconUrls(List<String> promotionIconUrls) {
            this.promotionIconUrls = promotionIconUrls;
        }

        public List<String> getPromotionIconTexts() {
            return promotionIconTexts;
        }

        public void setPromotionIconTexts(List<String> promotionIconTexts) {
            this.promotionIconTexts = promotionIconTexts;
        }
    }
}
