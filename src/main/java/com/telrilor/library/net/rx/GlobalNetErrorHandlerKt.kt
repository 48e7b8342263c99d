/*
 * Checks each BaseResponse for backend error codes and acts on them in place: logs the user out on
 * a token error, opens a notice screen, or swaps in a friendly message. Once a screen or toast has
 * taken the text, it clears message, msg and errMsg. analysisAwait waits for a Deferred response
 * and then runs the same step.
 */
@file:JvmName("GlobalNetErrorHandlerKt")

package com.telrilor.library.net.rx

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.UserLoginService
import com.telrilor.library.config.EvnConstants
import com.telrilor.library.config.HttpConfig
import com.telrilor.library.utils.ToastLibUtils
import kotlinx.coroutines.Deferred

/**
 * 统一处理后台返回的错误
 */
fun <T> BaseResponse<T>.analysis(): BaseResponse<T> {
    //重新登入的情况
    if ("-331007" == this.code) {
        // Looks up the login service by its ARouter path; navigation() returns an untyped object
        // that may not be a UserLoginService.
        val loginServiceImpl = ARouter.getInstance()
            .build("/app/UserLoginServiceImpl").navigation()
        // If the route does not resolve to a UserLoginService, the only action is a toast of the
        // text.
        if (loginServiceImpl is UserLoginService) {
            // Logged-in users are logged out and sent to the SSO screen with the expiry text;
            // users who are not logged in are only logged out.
            if (GlobalUser.INSTANCE.isLogin()) {
                loginServiceImpl.loginOut()
                JumpUtils.toActivity("lyf://sso", Bundle().apply {
                    // this@analysis is needed because inside apply, this is the Bundle.
                    putString("TOKEN_EXPIRE_MESSAGE", this@analysis.allMessage)
                })
            } else {
                loginServiceImpl.loginOut()
            }
        } else {
            ToastLibUtils.show(this.allMessage)
        }
        this.message = null
        this.msg = null
        this.errMsg = null

    } else if ("99" == this.code) {
        // Only message is replaced; msg and errMsg keep the server's text.
        this.message = "伊仔开小差咯，一会就回来"
    } else if ("-338888" == this.code) {
        //跳转提示页
        JumpUtils.toActivity(
            "lyf://iknow",
            Bundle().apply {
                // The notice screen receives the full server text as its title before the fields
                // below are cleared.
                putString("title", this@analysis.allMessage)
            })
        this.message = null
        this.msg = null
        this.errMsg = null
    }

    // Toasts the text only when debug mode and the ztDev_Evn environment are both on and the
    // response is not a success. It runs after the branches above, for every code.
    if (HttpConfig.isDebug &&
        "ztDev_Evn" == EvnConstants._currentEvn &&
        this.code != "0" && this.allMessage != "ok"
    ) {
        ToastLibUtils.show(this.allMessage)
    }
    // Returns the same instance, changed in place.
    return this
}

/**
 * If the Deferred failed, await throws and analysis never runs.
 */
suspend fun <T> Deferred<BaseResponse<T>>.analysisAwait(): BaseResponse<T> {
    return await().analysis()
}
