/*
 * Opens a product through the cart interface's skipIntent, preferring the series parent id over
 * the product's own mpId. Unlike ProductDetailClick, it has no web page branch, no click reporting
 * and no catch.
 */
package com.telrilor.shopcart.adapter

import android.text.TextUtils
import android.view.View

import com.telrilor.library.commons.bean.shopcart.ShopCartBean

/**
 * Click on a product: opens the series parent product, or the product itself.
 */
internal class ProductSkipClick(
    private val productList: ShopCartBean.ProductList,
    private val adapter: LyfShopCartAdapter
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (TextUtils.isEmpty(productList.seriesParentId)) {
            adapter.mShopCartInterface.skipIntent(productList.mpId)
        } else {
            adapter.mShopCartInterface.skipIntent(productList.seriesParentId)
        }
    }
}
