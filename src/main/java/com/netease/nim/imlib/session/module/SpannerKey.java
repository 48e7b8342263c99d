/*
 * Pairs an IMMessage with a String key; the constructor takes the message first, then the key.
 */
package com.netease.nim.imlib.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class SpannerKey {
    public String key;
    public IMMessage imMessage;

    public SpannerKey(IMMessage imMessage, String key) {
        this.imMessage = imMessage;
        this.key = key;
    }
}
