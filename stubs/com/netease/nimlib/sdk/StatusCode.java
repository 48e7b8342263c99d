/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.StatusCode: the client's online state
 * as AuthServiceObserver reports it.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    KICKOUT
}
