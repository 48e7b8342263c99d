/*
 * Presenter contract for the payment-order screen: loading cards, saving the new order, setting
 * auto-pay and reading wallet status.
 */
package com.telrilor.wallet.setting.mvp

import com.telrilor.library.commons.mvp.BasePresenter3

abstract class WalletSortP : BasePresenter3() {

    abstract fun getCardList()
    abstract fun sortPayType(body:List<Map<String,Any>>)
    abstract fun setAutoPay(map: Map<String,String>)
    abstract fun getWalletStatus()
}
