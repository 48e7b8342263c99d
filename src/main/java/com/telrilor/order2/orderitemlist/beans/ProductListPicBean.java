/*
 * Holds one product line of an order: its name, picture path, receiver mobile, quantity, weight
 * and a ready-made count text. OfflineOrderProductAdapter builds its count label from this bean.
 * It prefers numWeightDes, then falls back to num, then lets weight override num.
 */
package com.telrilor.order2.orderitemlist.beans;

public class ProductListPicBean {
    /**
     * productCname : 商品名称
     * productPicPath :商品图片
     */
    public String productCname;
    public String goodReceiverMobile;

    public boolean __isMore = false;

    public int isDirectSupply;//( 0:非分销商订单; 1: 分销商订单）
    public String mpId;//{string} 分销商订单分销商ID
    /**
     * When this is non-empty it is shown as it is, and num and weight are not read.
     */
    public String numWeightDes;//重量
    /**
     * Empty text or "0" shows no count. Any other value shows as "x" plus the text.
     */
    public String num;//数量
    /**
     * Must be text that Double.parseDouble accepts. For example, "0.5" becomes 500g in the offline
     * adapter.
     */
    public String weight;//重量
    public String getProductCname() {
        return productCname;
    }

    public void setProductCname(String productCname) {
        this.productCname = productCname;
    }

    public String getProductPicPath() {
        return productPicPath;
    }

    public void setProductPicPath(String productPicPath) {
        this.productPicPath = productPicPath;
    }
    public String productPicPath;

    public String getGoodReceiverMobile() {
        return goodReceiverMobile;
    }

    public void setGoodReceiverMobile(String goodReceiverMobile) {
        this.goodReceiverMobile = goodReceiverMobile;
    }
}
