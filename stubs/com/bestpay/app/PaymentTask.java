/*
 * Stand-in for the Bestpay SDK (a payment service that can't be had here): nothing is paid.
 */
package com.bestpay.app;

import android.app.Activity;

public class PaymentTask {
    public PaymentTask(Activity activity) {
    }

    public void pay(String orderUrl) {
    }
}
