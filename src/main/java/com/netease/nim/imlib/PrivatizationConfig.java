/*
 * Package-private accessors for a private deployment's app key and server addresses; each one
 * returns null.
 */
package com.netease.nim.imlib;

import com.netease.nimlib.sdk.ServerAddresses;

class PrivatizationConfig {
    static String getAppKey() {
        // 私有化appKey，返回null即不设置
        return null;
    }

    static ServerAddresses getServerAddresses() {
        // 私有化服务器地址，返回null即不设置
        return null;
    }

}
