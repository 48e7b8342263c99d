/*
 * Passes the payment popup's item tap on to PayActivity: dealClick hands the tapped index to the
 * activity given at creation. create and the private get both build a new instance.
 */
package com.telrilor.app.activity.pay;

import com.telrilor.app.utils.PopWindowsUtils;

final class PaymentItemClickDeal implements PopWindowsUtils.OnItemClickDeal {
private final PayActivity activity;

    private PaymentItemClickDeal(PayActivity activity) {
        this.activity =  activity;
    }

    private static PopWindowsUtils.OnItemClickDeal get(PayActivity activity) {
        return new PaymentItemClickDeal(activity);
    }

    public static PopWindowsUtils.OnItemClickDeal create(PayActivity activity) {
        return new PaymentItemClickDeal(activity);
    }

    @Override
    public void dealClick(int selectId) {
        activity.onPaymentSelected(selectId);
    }
}
