/*
 * Holds one payment's number, time, type, amount and status, each as a nullable string.
 */
package com.telrilor.user.onecode.bean

data class PayConfirmBean(
    var payNo: String?,
    var payTime: String?,
    var payType: String?,
    var payTypeName: String?,
    var payAmt: String?,
    var paySts: String?
)
