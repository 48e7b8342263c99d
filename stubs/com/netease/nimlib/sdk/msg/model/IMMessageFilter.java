/*
 * Stand-in for the NetEase NIM SDK's message filter: registered with MsgService, it decides
 * (shouldIgnore true) that an incoming notification message is not stored.
 */
package com.netease.nimlib.sdk.msg.model;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
