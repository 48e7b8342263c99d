/*
 * Fetches the splash advertisement through the network service inside a coroutine and answers
 * SplashAdView with either the ad data or false and null.
 */
package com.telrilor.mvp

import com.telrilor.SplashAdService
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysisAwait
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * ================================================
 * SplashAdPresenter
 * 启动页广告P
 * ================================================
 */

class SplashAdPresenter: SplashAdP() {

    override fun getSplashAd() {
        // The handler block gives the view a no-ad answer, so a failed request is still reported.
        launch(GlobalNetErrorHandler {
            getView(SplashAdView::class.java).showSplashAd(false, null)
        }) {
            val rsp = async {
                OpenV2RetrofitManager.getApiService(SplashAdService::class.java)
                    .getSplashAd()
            }.analysisAwait()
            val mView = getView(SplashAdView::class.java)
            // Needs code "0" and non-null data together; code "0" with null data still shows no
            // ad.
            val success = rsp.code == "0" && rsp.data != null
            if (success)
                mView.showSplashAd(true, rsp.data)
            else
                mView.showSplashAd(false, null)
        }
    }

}
