/*
 * Opens a number dialog seeded with the count currently shown in the row, then applies the entered
 * count through editViewUpdateNumber. Anything above 50 is clamped to 50 with a toast. The adapter
 * context must be a FragmentActivity for the dialog to be shown.
 */
package com.telrilor.shopcart.adapter

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.shopcart.dialog.ShopCartUpdateNumberDialogFragment
import com.telrilor.shopcart.holder.ProductView

/**
 * Click on the product count: opens a dialog to enter the count, capped at 50.
 */
internal class ProductNumberEditClick(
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
            // A count text that does not parse as an Int throws here, and the catch below drops
            // the click without opening any dialog.
            val dialogFragment = ShopCartUpdateNumberDialogFragment.newInstance(holder.tv_shopcart_num.text.toString().toInt())
            dialogFragment.setCallBack { it ->
                if (it > 50) {
                    ToastLibUtils.show("最大支持输入50件哦")
                    adapter.editViewUpdateNumber(productList, holder, position, 50)
                } else {
                    adapter.editViewUpdateNumber(productList, holder, position, it)
                }
            }
            dialogFragment.show((it.context as FragmentActivity).supportFragmentManager, dialogFragment.tag)
        } catch (e: Throwable) {
            // failures are ignored
        }
    }
}
