/*
 * Callbacks that report the stages of an offline order payment.
 */
package com.telrilor.user.onecode

interface OfflineOrderPayCallBack {
    // 支付中
    fun inPay()

    // 支付成功
    fun paySuccess(isNoPwdPay: Boolean)

    // 支付失败
    fun payFail()

    fun queryOrderStatusTimeout()
}
