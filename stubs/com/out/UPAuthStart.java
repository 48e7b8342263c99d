/*
 * Stand-in for UnionPay's contract-signing SDK (no-sense pay), a payment service that can't be had here:
 * it opens no signing screen, so signing never starts and no result carries a contract.
 */
package com.out;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public class UPAuthStart {

    /** Would open the signing screen; there is none here, so it answers false. */
    public static boolean nonSecertSigning(Activity activity, String appId, String scope, String planId) {
        return false;
    }

    /** The signing result of a returned intent: nothing was signed, so the map is empty. */
    public static HashMap<String, String> UPAuthActivityResult(Intent data) {
        return new HashMap<>();
    }
}
