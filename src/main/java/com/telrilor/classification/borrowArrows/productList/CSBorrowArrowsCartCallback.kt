/*
 * Cart callback that, after a successful add that reports an update, animates the tapped view
 * along a curve into the fragment's cart view.
 */
package com.telrilor.classification.borrowArrows.productList

import android.view.View

import com.telrilor.library.base.BaseActivity
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.utils.UiUtils

class CSBorrowArrowsCartCallback(
    private val fragment: CSBorrowArrowsProductListFragment,
    private val clickView: View
) : ShopCartCallback {
    override fun onResult(isSuccess: Boolean, cartQuantity: Int, needUpdate: Boolean) {
        if (isSuccess && needUpdate) {
            // runCatching absorbs failures such as requireActivity throwing on a detached
            // fragment, so a late result does nothing.
            runCatching {
                (fragment.requireActivity() as? BaseActivity)?.startBezierAnimal(
                    clickView,
                    fragment.mCloudStoreShopCartView?.getShopCartView(),
                    UiUtils.getDefaultCartIcon(),
                    true
                )
            }
        }
    }
}
