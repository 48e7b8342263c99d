/*
 * A coroutine exception handler that turns any uncaught throwable into a ResponseThrowable. It
 * passes that to the optional block callback first, then shows its message as a toast when
 * showServerError is set.
 */
package com.telrilor.library.net.rx

import com.telrilor.library.utils.ToastLibUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 *
 * @Description: 全局异常捕获
 */

class GlobalNetErrorHandler(
    val showServerError: Boolean = false,
    val block: ((NetWorkCodeException.ResponseThrowable) -> Unit)? = null
) : CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, e: Throwable) {
        val responseThrowable = NetWorkCodeException.getResponseThrowable(e)
        block?.invoke(responseThrowable)
        if (showServerError) {
            // The safe call means the toast may be given a null message when getResponseThrowable
            // yields null.
            ToastLibUtils.show(responseThrowable?.message)
        }
    }

    /**
     * Keyed by the CoroutineExceptionHandler companion, so the coroutine context finds this object
     * as its exception handler element.
     */
    override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler
}
