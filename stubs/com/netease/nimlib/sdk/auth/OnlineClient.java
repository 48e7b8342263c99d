/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.auth.OnlineClient: another device
 * (desktop, web) logged in to the same account, as reported to AuthServiceObserver.observeOtherClients.
 */
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public interface OnlineClient extends Serializable {
}
