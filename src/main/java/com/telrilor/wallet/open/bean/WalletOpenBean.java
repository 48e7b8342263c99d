/*
 * Plain data holder for the wallet-opening response, keeping a bind URL and an order number as
 * strings; VerfiwalletWalletOpenP hands it to the view inside a BaseResponse.
 */
package com.telrilor.wallet.open.bean;

public class WalletOpenBean{


    /**
     * bindUrl : string
     * orderNo : string
     */

    private String bindUrl;
    private String orderNo;

    public String getBindUrl() {
        return bindUrl;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
