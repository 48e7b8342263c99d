/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.auth.AuthService: logs an account in and out,
 * and kicks another logged-in client of the same account off (only clients the in-memory store knows
 * of).
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();

    InvocationFuture<Void> kickOtherClient(OnlineClient client);
}
