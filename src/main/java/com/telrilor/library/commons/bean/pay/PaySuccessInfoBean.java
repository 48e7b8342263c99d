/*
 * The paid order as the payment-result page reads it back from the order service.
 */
package com.telrilor.library.commons.bean.pay;

import java.io.Serializable;

public class PaySuccessInfoBean implements Serializable {

    public String orderCode;
    /**
     * Promotion type of the order; the share-gift page is opened with it.
     */
    public int orderPromotionType;
}
