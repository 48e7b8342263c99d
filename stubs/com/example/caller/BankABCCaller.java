/*
 * Stand-in for the Agricultural Bank's app caller (a payment service that can't be had here): the
 * bank's app is never installed.
 */
package com.example.caller;

import android.content.Context;

public class BankABCCaller {
    public static boolean isBankABCAvaiable(Context context) {
        return false;
    }

    public static void startBankABC(Context context, String packageName, String className, String method, String tokenId) {
    }
}
