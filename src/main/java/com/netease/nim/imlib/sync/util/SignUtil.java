/*
 * Builds a request signature: joins the method, URI, client header line and timestamp header line
 * with newlines (no trailing newline), then returns HmacSha1.genHMAC of that text keyed with
 * Common.Secret.
 */
package com.netease.nim.imlib.sync.util;

import android.util.Log;

import com.netease.nim.imlib.sync.Common;

public class SignUtil {

    public static String getSign(String method, String uri, long time){
        String signature = "";
        String injoinString = method + "\n";
        injoinString = injoinString + uri + "\n";
        injoinString = injoinString + "x-co-client:" + Common.XCoClient + "\n";
        injoinString = injoinString + "x-co-timestamp:" + time;
        Log.e("RedSign", injoinString);
        signature = HmacSha1.genHMAC(injoinString, Common.Secret);
        return signature;
    }


}
