/*
 * Routes a product tap to one of three destinations and, for products without a series parent,
 * reports the click through gwcLocationClick. Any throwable from routing or reporting is
 * swallowed, so a failed tap does nothing visible.
 */
package com.telrilor.shopcart.adapter

import android.text.TextUtils
import android.view.View

import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.config.EvnConstants

/**
 * Click on a product: opens its detail page (web page for direct supply products).
 */
internal class ProductDetailClick(
    private val productList: ShopCartBean.ProductList,
    private val adapter: LyfShopCartAdapter,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        val productList = productList
        val adapter = adapter
        val position = position
        try {
            // A non-empty seriesParentId wins over everything else: the series parent is opened
            // and no location click is reported.
            if (!TextUtils.isEmpty(productList.seriesParentId)) {
                adapter.mShopCartInterface.skipIntent(productList.seriesParentId)
            } else {
                // Only the value 1 selects the web page, built from the current environment's
                // H5URL; mpId 42 gives H5URL + "/ytzg/detail?mpId=42". Any other value goes
                // through skipIntent.
                if (productList.isDirectSupply == 1) {
                    JumpUtils.toWebActivity(
                        it.context,
                        EvnConstants.CurrentEvn.H5URL + "/ytzg/detail?mpId=" + productList.mpId
                    )
                } else {
                    adapter.mShopCartInterface.skipIntent(productList.mpId)
                }
                val positionText = position.toString()
                val mpId = productList.mpId
                val name = productList.name
                val clickName = "商品详情"
                adapter.gwcLocationClick(positionText, mpId, "", name, clickName)
            }
        } catch (e: Throwable) {
            // failures are ignored
        }
    }
}
