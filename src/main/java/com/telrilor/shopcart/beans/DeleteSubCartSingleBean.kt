/*
 * Names one cart line by its mark and smpId; either may be null.
 */
package com.telrilor.shopcart.beans

class DeleteSubCartSingleBean(
        var cartLineMark: String?,
        var smpId: String?
)
