/*
 * Stand-in for the JD Pay SDK (a payment service that can't be had here): nothing is paid, and the
 * caller is never called back.
 */
package com.jdpaysdk.author;

import android.app.Activity;

public class JDPayAuthor {
    public void author(Activity activity, String orderId, String merchant, String appId, String signData, String extraInfo) {
    }
}
