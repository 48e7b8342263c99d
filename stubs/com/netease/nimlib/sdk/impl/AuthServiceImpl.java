/*
 * Stand-in for the NetEase NIM SDK's auth service: login starts the account's session, logout ends the account's session (the services
 * then act as logged out); the account's other online clients (desktop, web)
 * kept in memory; kicking one removes it and tells the observers the new list. No other device can
 * log in here, so the list starts empty.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.ArrayList;
import java.util.List;

final class AuthServiceImpl implements AuthService, AuthServiceObserver {
    static final AuthServiceImpl INSTANCE = new AuthServiceImpl();

    private final List<OnlineClient> otherClients = new ArrayList<>();
    private final ObserverSet<List<OnlineClient>> clientObservers = new ObserverSet<>();
    private final ObserverSet<StatusCode> statusObservers = new ObserverSet<>();

    /** 没有云信服务器：账号和 token 都不为空即登录成功，否则按账号或密码错误（302）失败 */
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()
                || info.getToken() == null || info.getToken().isEmpty()) {
            return Future.failed(ResponseCode.RES_EUIDPASS);
        }
        SdkCore.setAccount(info.getAccount());
        Roaming.sync(info.getAccount());
        statusObservers.notifyAll(StatusCode.LOGINED);
        return Future.success(info);
    }

    @Override
    public void logout() {
        SdkCore.setAccount(null);
        statusObservers.notifyAll(StatusCode.UNLOGIN);
        synchronized (this) {
            otherClients.clear();
        }
    }

    @Override
    public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
        List<OnlineClient> remaining;
        synchronized (this) {
            if (client == null || !otherClients.remove(client)) {
                return Future.failed(ResponseCode.RES_ENONEXIST);
            }
            remaining = new ArrayList<>(otherClients);
        }
        clientObservers.notifyAll(remaining);
        return Future.success(null);
    }

    @Override
    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        clientObservers.register(observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        statusObservers.register(observer, register);
    }
}
