/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.model.QueryDirectionEnum, the direction
 * of a query by message types (MsgService.queryMessageListByTypes): older or newer than its anchor.
 */
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
