/*
 * A BasePresenter2 that is also a coroutine scope on the main thread, for presenters whose requests
 * are suspend functions; onDestroy cancels every coroutine still running.
 */
package com.telrilor.library.commons.mvp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BasePresenter3 : BasePresenter2(), CoroutineScope by MainScope() {

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
