/*
 * Takes a Boolean and shows the add-to-cart check toast only when the value passed in is false;
 * true shows nothing.
 */
package com.telrilor.shopcart.adapter

import com.telrilor.library.base.BaseApplication
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.shopcart.R

internal object AddCartResultToast : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) ToastLibUtils.showCustom(
            BaseApplication.getInstance(),
            R.drawable.icon_toast_check,
            "加入购物车成功"
        )
    }
}
