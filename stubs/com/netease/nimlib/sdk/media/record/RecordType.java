/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.media.record.RecordType: the format a
 * voice message is recorded in.
 */
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC
}
