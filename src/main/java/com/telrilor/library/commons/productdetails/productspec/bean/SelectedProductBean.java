/*
 * Plain holder for the product currently chosen, with public fields and no logic, covering its
 * stock, purchase limit and regular and black-card prices.
 */
package com.telrilor.library.commons.productdetails.productspec.bean;

import com.telrilor.library.commons.bean.product.StockPriceBean;

/**
 * 已选商品实体
 */

public class SelectedProductBean {
    public String skuId;
    public String id;
    public String  mainPictureUrl;
    public String rulePropertyValueNames;
    public String channelSkuName;
    public String channelSkuSaleUnitId;//最小售卖单位id
    public boolean isStockShortage;//是否缺货
    public String skuCode;
    public int isDefault;
    /**
     * Stored as a double here, unlike the int stock counts in the other spec beans.
     */
    public double stockNum;
    public int maxNum;
    public String salePrice;//售价
    public StockPriceBean.Price.BlackPriceIcon blackPriceIcon;
    public String blackPrice;
    public boolean blackSwitch;
}
