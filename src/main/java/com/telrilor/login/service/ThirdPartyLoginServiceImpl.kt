/*
 * Drives third-party sign-in through ShareSDK for WeChat and QQ, and then either exchanges the
 * resulting tokens for an app session or hands them back to the caller. Every entry point takes
 * the same path: look up the platform by name, check asynchronously that its client app is
 * installed, clear any stored authorization, attach a PlatformActionListener and call showUser to
 * start authorization. The two-argument login sends the tokens to the unionLogin endpoint, then
 * routes the result to phone binding, a completed login or an error. Loading indicators and
 * pending callbacks reach the activity only through a WeakReference.
 */
package com.telrilor.login.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.telrilor.library.base.BaseActivity
import com.telrilor.library.commons.bean.auth.AppAuthBean
import com.telrilor.library.commons.bean.auth.AppAuthBeanCallBackListener
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ThirdPartyLoginService
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxManager
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.login.LoginAPIService
import com.telrilor.login.bean.params.UnionLoginParams
import com.telrilor.login.bean.result.LoginResponseResult
import com.telrilor.login.bean.result.LoginResult
import com.telrilor.login.utils.LoginDataChangeHelper

import java.lang.ref.WeakReference
import java.util.HashMap

class ThirdPartyLoginServiceImpl : ThirdPartyLoginService {
    override fun init(context: Context) {

    }

    /**
     * Hands the caller's listener straight to the platform, so this overload never contacts the
     * server; runCatching discards any exception thrown inside the client check.
     */
    override fun login(activity: Activity, loginName: String, chineseName: String?, platformActionListener: PlatformActionListener?) {
        val platform: Platform? = ShareSDK.getPlatform(loginName)
        if (platform == null) {
            return
        }

        // The check answers through a callback, so everything after it runs later, and none of it
        // runs if the platform name is unknown.
        platform.isClientValid {
            runCatching {
                if (!it) {
                    ToastLibUtils.show("请安装" + (chineseName ?: "") + "客户端")
                    return@runCatching
                }

                ShareSDK.setActivity(activity)

                // Dropping the cached account makes showUser ask for authorization again instead
                // of reusing stale tokens.
                if (platform.isAuthValid) {
                    platform.removeAccount(true)
                }

                platform.platformActionListener = platformActionListener
                // Passing null requests the authorizing user's own profile, and the result arrives
                // on the listener set just above.
                platform.showUser(null)
            }
        }
    }

    override fun login(activity: Activity, loginName: String, chineseName: String?) {
        runCatching {
            // Only a weak reference is kept, so the listener created below does not keep the
            // activity alive while the user is in the other app.
            val activityRef = WeakReference<Activity>(activity)

            val platform: Platform? = ShareSDK.getPlatform(loginName) ?: return

            platform?.isClientValid {
                if (!it) {
                    ToastLibUtils.show("请安装" + (chineseName ?: "") + "客户端")
                    // The failure event reuses the toast text as its reason.
                    loginFail(chineseName, "请安装" + (chineseName ?: "") + "客户端")
                    return@isClientValid
                }
                //移除授权
                if (platform.isAuthValid) {
                    platform.removeAccount(true)
                }
                // The loading indicator appears only when the activity is still alive and is a
                // BaseActivity.
                val activity = activityRef.get() as? BaseActivity
                activity?.showLoading()
                //回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
                platform.platformActionListener = object : PlatformActionListener {
                    override fun onComplete(platform: Platform, action: Int, hashMap: HashMap<String, Any>) {
                        // This starts the network login asynchronously, so the success event below
                        // is recorded before the server has answered.
                        dealThirdPartyLoginData(platform, activityRef)
                        //登录成功
                        loginSuccess(chineseName)
                    }

                    override fun onCancel(platform: Platform, action: Int) {
                        hideLoading(activityRef)
                    }

                    override fun onError(platform: Platform, action: Int, throwable: Throwable) {
                        hideLoading(activityRef)
                        //登录失败
                        loginFail(chineseName, throwable.localizedMessage)
                        // Only the error path logs and records a failure, while cancelling just
                        // hides the loading indicator.
                        LogUtilsLib.i("ThirdPartyLoginServiceImpl", "throwable： ${throwable.localizedMessage}")
                    }
                }

                platform.showUser(null)//授权并获取用户信息
            }
        }

    }

    /**
     * Returns the raw platform tokens to the caller as an AppAuthBean and makes no login request
     * of its own.
     */
    override fun auth(activity: Activity, loginName: String, chineseName: String?, appAuthBeanCallBackListener: AppAuthBeanCallBackListener?) {
        val activityRef = WeakReference<Activity>(activity)
        val platform: Platform?  = ShareSDK.getPlatform(loginName) ?: return
        platform?.isClientValid {
            runCatching {
                if (it) {
                    if (platform.isAuthValid) {
                        platform.removeAccount(true)
                    }

                    val activity = activityRef.get() as? BaseActivity
                    activity?.showLoading()
                    platform.platformActionListener = object : PlatformActionListener {
                        override fun onComplete(platform: Platform, action: Int, hashMap: HashMap<String, Any>?) {
                            runCatching {
                                // The token, refresh token and openid are read from the platform's
                                // local store, which authorization has just filled.
                                val mDb = platform.db
                                val platformNameChecker = platform.name
                                val appAuthBean = AppAuthBean()

                                // Any platform other than WeChat or QQ yields an AppAuthBean with
                                // no fields set.
                                if (Wechat.NAME == platformNameChecker) {
                                    //微信登录
                                    appAuthBean.appId = "YOUR_WECHAT_APP_ID"
                                    appAuthBean.accessToken = mDb.token
                                    appAuthBean.refreshToken = mDb.get("refresh_token")
                                    appAuthBean.openId = mDb.get("openid")
                                } else if (QQ.NAME == platformNameChecker) {
                                    //QQ登录
                                    appAuthBean.appId = "YOUR_QQ_APP_ID"
                                    appAuthBean.accessToken = mDb.token
                                    appAuthBean.openId = mDb.userId
                                }
                                // The result is delivered on the UI thread through the activity,
                                // so if the activity is gone or is not a BaseActivity, onResult is
                                // never called.
                                val activity = activityRef.get() as? BaseActivity
                                activity?.runOnUiThread {
                                    activity.hideLoading()
                                    appAuthBeanCallBackListener?.onResult(appAuthBean)
                                }

                            }
                        }

                        override fun onCancel(platform: Platform, action: Int) {
                            hideLoading(activityRef)
                        }

                        override fun onError(platform: Platform, action: Int, throwable: Throwable) {
                            hideLoading(activityRef)
                            LogUtilsLib.i("ThirdPartyLoginServiceImpl", "throwable： ${throwable.localizedMessage}")
                        }
                    }
                    platform.showUser(null)//授权并获取用户信息
                } else {
                    // A missing client only shows a toast, and the listener is not notified.
                    ToastLibUtils.show("请安装" + (chineseName ?: "") + "客户端")
                }

            }
        }


    }


    /**
     * 获取到用户信息和token，发起登录操作
     */
    private fun dealThirdPartyLoginData(platform: Platform?, activityWeakReference: WeakReference<Activity>?) {
        // Builds the unionLogin request from the platform's stored tokens, and its response
        // handling decides where the user goes next.
        if (platform == null) return
        // The query map carries nothing but the optional shareCode, while all credentials travel
        // in the body.
        val params = HashMap<String, String>()
        val body: UnionLoginParams = UnionLoginParams()
        // If anything in this block throws, the body is sent with whatever fields were already
        // set.
        runCatching {
            val mDb = platform.db

            val platformNameChecker = platform.name
            //设置授权信息
            val tecentBean = UnionLoginParams.TecentAuthBean()
            val app = UnionLoginParams.TecentAuthBean.AppAuthBean()
            body.setTecentAuth(tecentBean)
            tecentBean.setAppAuth(app)
            // WeChat sets authApp and authType to "0", QQ sets them to "1", and WeChat alone sends
            // a refresh token.
            if (Wechat.NAME == platformNameChecker) {
                //微信登录
                body.setAuthApp("0")
                tecentBean.setAuthType("0")
                app.setAppId("YOUR_WECHAT_APP_ID")
                app.setAccessToken(mDb.token)
                app.setRefreshToken(mDb.get("refresh_token"))
                app.setOpenId(mDb.get("openid"))

            } else if (QQ.NAME == platformNameChecker) {
                //QQ登录
                body.setAuthApp("1")
                tecentBean.setAuthType("1")
                app.setAppId("YOUR_QQ_APP_ID")
                app.setAccessToken(mDb.token)
                app.setOpenId(mDb.userId)
            }

            // The share code is added only when it is non-empty.
            if (!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)) {
                params.put("shareCode", GlobalUser.INSTANCE.activityShareCode)
            }
        }
        val rxManager = RxManager()
        // RxManager subscribes to the request observable, and its result arrives in onNext or
        // onNetError below.
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LoginAPIService::class.java)
                .unionLogin(params, body), object : RxObservableListener<BaseResponse<LoginResponseResult>>(null) {
            override fun onNext(data: BaseResponse<LoginResponseResult>?) {
                super.onNext(data)
                // The reference may be null, so the activity is fetched with a safe call and may
                // be null from here on.
                activityWeakReference.run {
                    runCatching {
                        val activity = this?.get()
                        hideLoading(activityWeakReference)
                        if (data != null) {
                            val loginResult: LoginResult? = data.data?.getLoginResult()
                            // A successful response without a LoginResult falls through to the
                            // code check and the generic toast.
                            if (data.isSuccess && loginResult != null) {
                                //判断是否需要绑定手机号
                                if (loginResult.isNeedBindMobile) {
                                    val bColl = Bundle()
                                    bColl.putString("ut", loginResult.ut)
                                    JumpUtils.toActivity("lyf://bindphone", bColl)
                                    return
                                } else {
                                    LoginDataChangeHelper.loginSuccess(loginResult)
                                }
                                // Closes the current screen only after the session is stored, and
                                // only if it is not already finishing.
                                if (activity != null && !activity.isFinishing) {
                                    activity.finish()
                                }
                            } else if ("7002" == data.code) {
                                //会话过期
                                val ppBudle = Bundle()
                                ppBudle.putString("LOGOUT_TIPS_EXPIRE", data.msg)
                                JumpUtils.toActivity("lyf://logouttip", ppBudle)
                            } else {
                                ToastLibUtils.show(data.allMessage)
                            }
                        } else {
                            // A null payload gets a generic network toast.
                            ToastLibUtils.show("网络异常")
                        }
                    }
                }

            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                // A network error only clears the loading indicator here, and any message is left
                // to the base listener.
                hideLoading(activityWeakReference)
            }
        })
    }

    //登录成功
    private fun loginSuccess(accountType: String?) {
           // Sends a loginsuc analytics event, with the platform's display name as account_type or
           // an empty string when it is null.
           runCatching {
               val customValue = HashMap<String, String>()
               customValue["account_type"] = accountType?:""
               GrowingIOUtils.growingOne("loginsuc", customValue)
           }
    }

    //登录失败
    private fun loginFail(accountType: String?, loginfailReasons: String?) {
        runCatching {
            // Null type or reason values become empty strings, so the event always carries both
            // keys.
            val customValue = HashMap<String, String>()
            customValue["account_type"] = accountType?:""
            customValue["loginfail_Reasons"] = loginfailReasons?:""
            GrowingIOUtils.growingOne("loginfail", customValue)
        }
    }

    private fun hideLoading(activityWeakReference: WeakReference<Activity>?) {
        // Does nothing when the activity has been collected or is not a BaseActivity, and
        // otherwise hides the loading indicator on the UI thread, because platform callbacks may
        // arrive on other threads.
        val activity = activityWeakReference?.get() as? BaseActivity
        activity?.runOnUiThread {
            activity.hideLoading()
        }
    }
}
