/*
 * ARouter provider contract for starting customer service from a map of arbitrary parameters.
 */
package com.telrilor.library.commons.service

import com.alibaba.android.arouter.facade.template.IProvider

interface CustomerService : IProvider {
    fun activateCustomerService(params: Map<String, Any?>)
}
