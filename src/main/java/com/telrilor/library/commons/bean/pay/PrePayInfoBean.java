/*
 * The prepared payment the server returns before paying (createPay): what the chosen pay way's SDK
 * or page needs, either at the top level (older answers) or in paymentMessage.
 */
package com.telrilor.library.commons.bean.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrePayInfoBean implements Serializable {
    /** Alipay's order string */
    public String od;
    /** WeChat's pay request */
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    @SerializedName("package")
    public String packageX;
    public String sign;
    public PaymentMessage paymentMessage;

    public static class PaymentMessage implements Serializable {
        public String od;
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        @SerializedName("package")
        public String packageX;
        public String sign;
        /** UnionPay's trade number */
        public String tn;
        /** JD Pay */
        public String orderId;
        public String merchant;
        public String appId;
        public String singData;
        /** CMB: the app's pay address and data, or the web page's address and form */
        public String appPayUrl;
        public String app_data;
        public String PayUrl;
        public String payUrl;
        public PData p_data;
        /** Bestpay, CCB */
        public String orderUrl;
        /** CCB digital currency */
        public String payInfo;
        /** the confirm-payment page */
        public String amount;
        public String orderNo;
        public String goodsName;
        public String notifyUrl;
    }

    /** CMB's web pay form */
    public static class PData implements Serializable {
        public String Amount;
        public String BillNo;
        public String BranchID;
        public String Cono;
        public String Date;
        public String ExpireTimeSpan;
        public String MerchantCode;
        public String MerchantRetUrl;
        public String MerchantUrl;
    }
}
