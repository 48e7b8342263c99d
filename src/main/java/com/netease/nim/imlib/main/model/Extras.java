/*
 * String keys for passing a session id, data, source, type and a jump flag between components;
 * both the sending and the reading side must use these names.
 */
package com.netease.nim.imlib.main.model;

/**
 * 状态定义
 */
public interface Extras {
    public static final String EXTRA_SESSIONID      = "sessionId";
    public static final String EXTRA_DATA           = "data";
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";

    public static final String EXTRA_FROM           = "from";

    public static final String EXTRA_TYPE           = "type";

    public static final String EXTRA_JUMP_P2P      = "EXTRA_JUMP_P2P";
}
