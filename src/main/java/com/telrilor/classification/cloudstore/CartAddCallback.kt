/*
 * Shows a success toast after an add-to-cart request, and stays silent on failure. When needUpdate
 * is set, the toast depends on the badge animation instead of being shown directly.
 */
package com.telrilor.classification.cloudstore

import android.content.Context
import android.view.View

import com.telrilor.classification.R
import com.telrilor.library.base.BaseApplication
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.widget.BadgeCartView

class CartAddCallback(private val animStartView: View?) : ShopCartCallback {
    override fun onResult(isSuccess: Boolean, cartQuantity: Int, needUpdate: Boolean) {
        if (isSuccess) {
            if (needUpdate) {
                (animStartView as? BadgeCartView)?.startBadgeAnim {
                    // The toast appears only when the animation callback passes false. If
                    // animStartView is null or not a BadgeCartView, no toast appears at all.
                    if (!it) {
                        ToastLibUtils.showCustom(BaseApplication.getInstance() as Context,
                            R.drawable.icon_toast_check, "加入购物车成功")
                    }
                }
            } else {
                ToastLibUtils.showCustom(BaseApplication.getInstance() as Context, R.drawable.icon_toast_check,
                    "加入购物车成功")
            }
        }
    }
}
