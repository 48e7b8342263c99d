/*
 * ARouter provider contract for a customer-service SDK: setup calls initSDK, config, update and
 * logOut, and doServicePolicy runs with a QiYuParams, reporting progress through ServiceCallBack.
 */
package com.telrilor.library.commons.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.telrilor.library.commons.bean.qiyu.QiYuParams

interface QiyuPolicyService : IProvider {
    /**
     * Fixed integer codes 0 to 4 that callers can pass to identify where the request comes from.
     */
    companion object {
        const val DETAIL: Int = 0
        const val MY: Int = 1
        const val IM: Int = 2
        const val ORDER: Int = 3
        const val TAKEOUT: Int = 4
    }

    fun doServicePolicy(params: QiYuParams, serviceCallBack: ServiceCallBack?)

    fun initSDK()

    fun config()

    fun update()

    fun logOut()

    interface ServiceCallBack {
        fun start()

        // Gets whether the connection succeeded, along with a message string.
        fun connectStatus(isSuccess: Boolean, msg: String?)
    }
}
