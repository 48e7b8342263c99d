package com.telrilor.mvp

import com.telrilor.bean.SplashAdBean
import com.telrilor.library.commons.mvp.BaseView

/**
 * ================================================
 * 启动页广告View
 * ================================================
 */
interface SplashAdView : BaseView {
    /**
     * 展示广告
     */
    fun showSplashAd(success: Boolean, data: SplashAdBean?)
}
