package com.netease.nim.imlib.util;

import com.telrilor.library.helper.ThreadPoolManager;

/**
 * The pools the IM module runs its background work on: downloads (stickers, collected files) go
 * to the library's shared pool.
 */
public class ThreadPoolProxyFactory {

    public static ThreadPoolManager getDownLoadThreadPoolProxy() {
        return ThreadPoolManager.getInstance();
    }
}
