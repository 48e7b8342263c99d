/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum: a history
 * query goes to older or to newer messages than its anchor.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
