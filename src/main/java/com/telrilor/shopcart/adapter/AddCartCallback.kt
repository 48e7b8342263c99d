/*
 * Handles an add-to-cart result. On success it shows feedback through either a badge animation or
 * a toast, then refreshes the cart.
 */
package com.telrilor.shopcart.adapter

import android.view.View
import com.telrilor.library.base.BaseApplication
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.widget.BadgeCartView
import com.telrilor.shopcart.R

/** 加购回调 */
class AddCartCallback(private val view: View, private val adapter: LyfShopCartAdapter) : ShopCartCallback {
    override fun onResult(isSuccess: Boolean, cartQuantity: Int, needUpdate: Boolean) {
        if (isSuccess) {
            // The animation runs only if the view is a BadgeCartView; any other view gets no
            // feedback on this branch.
            if (needUpdate) (view as? BadgeCartView)?.startBadgeAnim(AddCartResultToast)
            else ToastLibUtils.showCustom(
                BaseApplication.getInstance(),
                R.drawable.icon_toast_check,
                "添加购物车成功"
            )
            // Runs on every success, whatever feedback was shown; a failure does nothing.
            adapter.mShopCartInterface.refresh(false)
        }
    }
}
