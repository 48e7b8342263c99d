package com.netease.nim.imlib.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息撤回过滤器
 */

public interface MsgRevokeFilter {
    /**
     * 消息 是否过滤
     */
    boolean shouldIgnore(IMMessage message);
}
