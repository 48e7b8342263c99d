/*
 * Describes the payment gateways available for an order, split into two lists of PayType entries.
 * Each entry carries a gateway's identifiers, logo, promotion text, jump URL and a selection flag.
 */
package com.telrilor.library.commons.bean.pay;

import java.io.Serializable;
import java.util.ArrayList;

public class PayTypeListBean implements Serializable {
    public ArrayList<PayType> payGatewayList;
    public ArrayList<PayType> commonPayGatewayList;

    /**
     * This is a non-static inner class, so creating one in code requires an enclosing
     * PayTypeListBean instance.
     */
    public class PayType implements Serializable {
        public boolean isChoose;
        public String originalId;
        public String paymentLogoUrl;
        public String paymentGateway;
        public String paymentThirdparty;
        public String promLabel;
        public String promTip;
        public String payJumpUrl; // 钱包跳转URL
        public String paymentConfigId;
        public String promotionId;

    }
}
