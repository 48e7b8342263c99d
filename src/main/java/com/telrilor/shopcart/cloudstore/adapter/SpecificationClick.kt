/*
 * Routes the same way as the product-detail handler, but with no tracking and no exception
 * handling. combineType 5 lines open the specification screen with a Bundle of smpId, cart line
 * mark, count and sub cart lines. Other lines go to storeShopCarInterface by smpId.
 */
package com.telrilor.shopcart.cloudstore.adapter

import android.os.Bundle
import android.view.View
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.commons.router.JumpUtils

internal class SpecificationClick(
    private val productList: ShopCartBean.ProductList,
    private val adapter: CloudStoreShopCartAdapter
) : (View) -> Unit {
    override fun invoke(p1: View) {
        if (productList.combineType == 5) {
            val bundle = Bundle().apply {
                putString(
                    "SMPID",
                    productList.smpId
                )
                putString(
                    "cart_Line_Mark",
                    productList.cartLineMark
                )
                putInt("CART_LINE_MARK_NUM",
                    productList.num
                )
                putParcelableArrayList("SUB_CART_LINES", productList.subCartLines)
            }
            JumpUtils.toActivity("lyf://csselectspecifications", bundle)
        } else {
            // When storeShopCarInterface is null, this branch does nothing.
            adapter.storeShopCarInterface?.skipInten(productList.smpId)
        }
    }
}
