/*
 * Lowers the row's count by one through editShopCartNum while it is above 1. At 1 or below it asks
 * for confirmation in a CustomDialog and deletes the product through deleteProduct. Each path that
 * acts also reports the click through gwcLocationClick with its own click name. The catch covers
 * only the steps up to showing the dialog, since the dialog callback runs later.
 */
package com.telrilor.shopcart.adapter

import android.view.View

import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.view.dialog.CustomDialog
import com.telrilor.shopcart.R
import com.telrilor.shopcart.holder.ProductView

/**
 * Click on "-": lowers the product count by one, or asks to delete the product at count 1.
 */
internal class ProductMinusClick(
    private val holder: ProductView,
    private val adapter: LyfShopCartAdapter,
    private val productList: ShopCartBean.ProductList,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        val holder = holder
        val adapter = adapter
        val productList = productList
        val position = position
        try {
            val number = holder.tv_shopcart_num.text.toString().toInt()
            // A count of 3 sends 2, while a count of 1 opens the dialog instead, so the count
            // never drops below 1 from here.
            if (number > 1) {
                adapter.mShopCartInterface.editShopCartNum(holder, productList, number - 1, productList.name, "" + productList.saleType, 2)

                val positionText = position.toString()
                val mpId = productList.mpId
                val name = productList.name
                val clickName = "商品-1"
                adapter.gwcLocationClick(positionText, mpId, "", name, clickName)
            } else {
                val dialog = CustomDialog(it.context, it.context.resources.getString(R.string.delect_product))
                dialog.SetCustomDialogCallBack { flag ->
                    if (!flag) {
                        adapter.mShopCartInterface.deleteProduct(productList, position)

                        val positionText = position.toString()
                        val mpId = productList.mpId
                        val name = productList.name
                        val clickName = "删掉商品"
                        adapter.gwcLocationClick(positionText, mpId, "", name, clickName)
                    }
                }
                dialog.show()
            }
        } catch (e: Throwable) {
            // failures are ignored
        }
    }
}
