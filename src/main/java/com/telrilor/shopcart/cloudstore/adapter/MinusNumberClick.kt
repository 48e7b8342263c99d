/*
 * Handles the minus button of a cart row. Above 1 it requests count-1 from storeShopCarInterface
 * and tracks the click. At 1 or below it asks for confirmation and deletes the line only when the
 * dialog reports false. gioOptionCarNumClick runs in both cases.
 */
package com.telrilor.shopcart.cloudstore.adapter

import android.view.View
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.view.dialog.CustomDialog
import com.telrilor.shopcart.R
import com.telrilor.shopcart.holder.CloudStoreProductView

internal class MinusNumberClick(
    private val holder: CloudStoreProductView,
    private val adapter: CloudStoreShopCartAdapter,
    private val productList: ShopCartBean.ProductList,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(p1: View) {
        try {
            // Count text that is not numeric throws here, the outer catch prints it, and nothing
            // else runs.
            val num = holder.tv_shopcart_num.text.toString().toInt()
            //当前数量大于1时，才执行减一操作
            if (num > 1) {
                // Example: a shown count of 3 requests 2, with 2 as the operation argument where
                // the plus handler sends 1.
                adapter.storeShopCarInterface?.editShopcartNum(
                    holder,
                    productList,
                    num - 1,
                    productList.name,
                    "" + productList.saleType,
                    2,
                    productList.cartLineMark,
                    productList.combineType
                )
                //记录点击商品-1
                adapter.gwcLocationClick(
                    position.toString(),
                    productList.mpId,
                    "",
                    productList.name,
                    "商品-1"
                )
            } else {
                val customDialog =
                    CustomDialog(
                        p1.context,
                        p1.context.resources.getString(R.string.delect_product)
                    )
                customDialog.SetCustomDialogCallBack {
                    // Only a false callback value deletes the line; true leaves it untouched.
                    if (!it) {
                        adapter.storeShopCarInterface?.deleteProduct(productList, position)
                        // This callback runs after invoke has returned, outside the outer try, so
                        // the tracking call needs its own catch.
                        try {
                            //记录点击商品-1至删除
                            adapter.gwcLocationClick(
                                position.toString(),
                                productList.mpId,
                                "",
                                productList.name,
                                "删掉商品"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                customDialog.show()
            }
            // Runs as soon as the dialog is shown, before the user answers, so it fires even when
            // deletion is then declined.
            adapter.gioOptionCarNumClick(position, productList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
