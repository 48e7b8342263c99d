/*
 * Looks up app-side service implementations through ARouter by route path and casts the result; an
 * object of another type makes the cast throw ClassCastException.
 */
package com.telrilor.library.utils

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.library.commons.service.CustomerService
import com.telrilor.library.commons.service.QiyuPolicyService

/**
 * 获取系统策略
 */
fun getQiyuPolicyServiceTool(): QiyuPolicyService {
    return (ARouter.getInstance().build("/app/QiyuPolicyServiceImpl").navigation() as QiyuPolicyService)
}

/**
 * 自助客服
 */
fun getCustomerServiceTool(): CustomerService {
    return (ARouter.getInstance().build("/app/CustomerServiceImpl").navigation() as CustomerService)
}

val customerServiceTool: CustomerService
    @JvmName("customerServiceTool") get() = getCustomerServiceTool()
