/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.auth.AuthService: logs the account out,
 * and kicks another logged-in client of the same account off (only clients the in-memory store knows
 * of).
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    void logout();

    InvocationFuture<Void> kickOtherClient(OnlineClient client);
}
