/*
 * Keeps one OkHttp Dispatcher for the whole process. It runs calls on a thread pool with no core
 * threads, no upper thread limit and a SynchronousQueue, so each call uses an idle thread or
 * starts a new one, and idle threads end after 60 seconds.
 */
package com.telrilor.library.net.dispatcher

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.internal.Util

object DispatcherSingletonManager {
    /**
     * 生成和application一样的生命周期的dispatcher池
     */
    var dispatcher: Dispatcher = Dispatcher(
        ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            Util.threadFactory("DispatcherSingletonManager Dispatcher", false)
        )
    )

    init {
        // Lets up to 10 calls run at once to one host. Only the dispatcher created here gets this
        // limit; a dispatcher assigned to the var later keeps its own.
        dispatcher.maxRequestsPerHost = 10
    }
}
