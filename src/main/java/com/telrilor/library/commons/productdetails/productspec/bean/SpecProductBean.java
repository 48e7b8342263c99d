/*
 * Describes the product matched by a set of value ids, as returned by specificationProduct: its
 * identity, picture, name, stock, purchase limit and several prices. The four price strings are
 * public fields read directly. The numeric prices and all other data sit behind getters and
 * setters.
 */
package com.telrilor.library.commons.productdetails.productspec.bean;

public class SpecProductBean {
    public String normalPrice;
    public String skuLinePrice;
    public String vipPrice;
    public String vipPic;

    /**
     * Prices here are primitive doubles, so an unset price reads 0.0 and cannot be told apart from
     * a real zero price.
     */
    private double salePrice;//售价
    /**
     * Its accessors are getIsBlack and setIsBlack, so code that looks for an isBlack() method will
     * not find one.
     */
    private boolean isBlack; //是否是黑卡价格
    private double blackPrice;//黑卡价格
    private String blackPriceIcon;//黑卡价格图标
    private double preSalePrice;//预售价

    private String mpId;//商品编码

    /**
     * Identifies which value combination this product answers, held as one string in the same way
     * that the lookup takes its valueIds.
     */
    private String rulePropertyValueIds;//属性值Ids
    private String rulePropertyValueNames;//属性名称
    private String mainPictureUrl;//商品主图

    private String channelSkuName;//名称

    /**
     * stockNum and maxNum are ints that read 0 when never set, so a zero limit and a missing limit
     * look the same.
     */
    private int stockNum;//库存
    private String stockDesc;//当前门店库存描述
    /**
     * Color for showing stockDesc; it arrives as a string and is not parsed here.
     */
    private String stockDescColor;//当前门店库存描述颜色
    private int maxNum;//购买上限

    public double getPreSalePrice() {
        return preSalePrice;
    }

    public void setPreSalePrice(double preSalePrice) {
        this.preSalePrice = preSalePrice;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public String getRulePropertyValueIds() {
        return rulePropertyValueIds;
    }

    public void setRulePropertyValueIds(String rulePropertyValueIds) {
        this.rulePropertyValueIds = rulePropertyValueIds;
    }

    public String getRulePropertyValueNames() {
        return rulePropertyValueNames;
    }

    public void setRulePropertyValueNames(String rulePropertyValueNames) {
        this.rulePropertyValueNames = rulePropertyValueNames;
    }

    public String getMainPictureUrl() {
        return mainPictureUrl;
    }

    public void setMainPictureUrl(String mainPictureUrl) {
        this.mainPictureUrl = mainPictureUrl;
    }

    public String getChannelSkuName() {
        return channelSkuName;
    }

    public void setChannelSkuName(String channelSkuName) {
        this.channelSkuName = channelSkuName;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public String getStockDesc() {
        return stockDesc;
    }

    public void setStockDesc(String stockDesc) {
        this.stockDesc = stockDesc;
    }

    public String getStockDescColor() {
        return stockDescColor;
    }

    public void setStockDescColor(String stockDescColor) {
        this.stockDescColor = stockDescColor;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public boolean getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    public double getBlackPrice() {
        return blackPrice;
    }

    public void setBlackPrice(double blackPrice) {
        this.blackPrice = blackPrice;
    }

    public String getBlackPriceIcon() {
        return blackPriceIcon;
    }

    public void setBlackPriceIcon(String blackPriceIcon) {
        this.blackPriceIcon = blackPriceIcon;
    }

}
