/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.auth.AuthServiceObserver: tells its
 * observers the list of the account's other online clients whenever it changes.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;

public interface AuthServiceObserver {
    void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register);

    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
