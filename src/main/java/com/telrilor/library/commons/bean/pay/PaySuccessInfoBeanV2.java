/*
 * Holds payment-result fields that the payment-success popup displays directly.
 */
package com.telrilor.library.commons.bean.pay;

import java.io.Serializable;

/**
 * <p>
 * 支付成功弹层直接使用支付结果数据
 */

public class PaySuccessInfoBeanV2 implements Serializable {

    public long cancelTime;
    public String endTime;
    public String payingMoney;
    public double deductBalance;
}
