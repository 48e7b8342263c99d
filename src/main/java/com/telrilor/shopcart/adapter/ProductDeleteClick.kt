/*
 * Closes the swiped row first, then hands the product and its adapter position to the cart
 * interface's deleteProduct. No confirmation is asked here, unlike the minus button at count one.
 */
package com.telrilor.shopcart.adapter

import android.view.View

import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.shopcart.holder.ProductView

/**
 * Click on the swipe "delete" action of a product.
 */
internal class ProductDeleteClick(
    private val holder: ProductView,
    private val adapter: LyfShopCartAdapter,
    private val productList: ShopCartBean.ProductList,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        holder.close()
        adapter.mShopCartInterface.deleteProduct(productList, position)
    }
}
