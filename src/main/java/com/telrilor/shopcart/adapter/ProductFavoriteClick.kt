/*
 * Closes the swiped row and recalculates its background width. It then asks the cart interface to
 * favorite the product, or, when the product is already collected, only shows a toast instead of
 * adding it again.
 */
package com.telrilor.shopcart.adapter

import android.view.View

import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.shopcart.holder.ProductView

/**
 * Click on the swipe "favorite" action of a product.
 */
internal class ProductFavoriteClick(
    private val holder: ProductView,
    private val productList: ShopCartBean.ProductList,
    private val adapter: LyfShopCartAdapter
) : (View) -> Unit {
    override fun invoke(it: View) {
        holder.close()
        holder.recalculateBgViewWidth()
        if (!productList.isCollected) adapter.mShopCartInterface.addFavorite(productList)
        else ToastLibUtils.show("请前往“我的收藏”进行查看及管理")
    }
}
