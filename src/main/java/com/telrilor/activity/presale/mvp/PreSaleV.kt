/*
 * Receives the outcome of a presale product page load: data on success, a message on failure, plus
 * the page it belongs to.
 */
package com.telrilor.activity.presale.mvp

import com.telrilor.activity.presale.bean.PreSaleProductBean
import com.telrilor.library.commons.mvp.BaseView

interface PreSaleV : BaseView {

    fun showPreSaleProduct(
        isSuccess: Boolean,
        data: List<PreSaleProductBean>?,
        msg: String?,
        index: Int,
        pageSize: Int
    )
}
