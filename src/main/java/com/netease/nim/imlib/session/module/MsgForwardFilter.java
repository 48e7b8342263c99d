/*
 * Single-method interface; implementations decide per IMMessage whether shouldIgnore returns true.
 */
package com.netease.nim.imlib.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgForwardFilter {
    boolean shouldIgnore(IMMessage message);
}
