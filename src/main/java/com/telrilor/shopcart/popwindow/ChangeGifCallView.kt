/*
 * Callback reporting whether a gift update succeeded, with an optional error message.
 */
package com.telrilor.shopcart.popwindow

interface ChangeGifCallView {
    fun updateCartGift(isSuccess: Boolean, isAdd: Boolean, error: String? = null)
}
