/*
 * Holds a pending payment record; every field, amount included, is a nullable string.
 */
package com.telrilor.user.onecode.bean

data class ToBePaidOrderBean(
    var payNo: String?,
    var outPayNo: String?,
    var isDeal: String?,
    var dealType: String?,
    var payAmt: String?,
    var paySts: String?,
)
