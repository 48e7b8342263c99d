/*
 * Declares the splash-ad presenter contract that concrete presenters implement.
 */
package com.telrilor.mvp

import com.telrilor.library.commons.mvp.BasePresenter3

abstract class SplashAdP: BasePresenter3() {
    abstract fun getSplashAd()
}
