/*
 * ARouter provider contract for third-party login and authorization from an Activity, naming the
 * platform by loginName and chineseName. Login results come back through ShareSDK's
 * PlatformActionListener in one overload, and auth reports through AppAuthBeanCallBackListener.
 */
package com.telrilor.library.commons.service

import android.app.Activity

import cn.sharesdk.framework.PlatformActionListener

import com.alibaba.android.arouter.facade.template.IProvider
import com.telrilor.library.commons.bean.auth.AppAuthBeanCallBackListener

interface ThirdPartyLoginService : IProvider {

    fun login(activity: Activity, loginName: String, chineseName: String?)

    fun login(activity: Activity, loginName: String, chineseName: String?, platformActionListener: PlatformActionListener?)

    fun auth(
        activity: Activity,
        loginName: String,
        chineseName: String?,
        appAuthBeanCallBackListener: AppAuthBeanCallBackListener?
    )
}
