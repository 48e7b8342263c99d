/*
 * ARouter provider contract for real-name authentication, taking an Activity and giving the result
 * through a callback or a suspending call.
 */
package com.telrilor.library.commons.service

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

interface RealNameAuthService : IProvider {

    fun initActivity(activity: Activity)

    fun auth(callback: AuthCallback)

    /**
     * Suspending variant that returns the outcome directly instead of through AuthCallback.
     */
    suspend fun auth(): Boolean

    interface AuthCallback {
        fun onSuccess(success: Boolean)
    }
}
