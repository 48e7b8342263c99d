/*
 * Click handler for a cloud-store cart row that opens product detail and then records the click
 * through the adapter. Lines with combineType 5 open the specification screen with a Bundle
 * holding the line's smpId, cart line mark, count and sub cart lines. All other lines are handed
 * to storeShopCarInterface by smpId.
 */
package com.telrilor.shopcart.cloudstore.adapter

import android.os.Bundle
import android.view.View
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.commons.router.JumpUtils

internal class ProductDetailClick(
    private val productList: ShopCartBean.ProductList,
    private val adapter: CloudStoreShopCartAdapter,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(p1: View) {
        try {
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
                adapter.storeShopCarInterface?.skipInten(productList.smpId)
            }
            // Tracking runs after either branch, with the row position as a string and the label
            // 商品详情. Any exception from navigation or tracking is caught and only printed, so a
            // failed jump also skips tracking.
            adapter.gwcLocationClick(
                position.toString(),
                productList.mpId,
                "",
                productList.name,
                "商品详情"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
