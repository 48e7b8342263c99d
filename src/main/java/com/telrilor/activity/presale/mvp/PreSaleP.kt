/*
 * Presenter contract for loading one page of presale products, defaulting to 20 per page.
 */
package com.telrilor.activity.presale.mvp

import com.telrilor.library.commons.mvp.BasePresenter2

abstract class PreSaleP: BasePresenter2() {

    abstract fun getPreSaleProduct(index: Int, pageSize: Int = 20)
}
