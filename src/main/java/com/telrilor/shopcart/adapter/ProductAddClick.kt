/*
 * Raises the row's count by one through editShopCartNum after checking the 50 cap, then reports
 * the click through gwcLocationClick. The plus icon is chosen by comparing the count before the
 * increase with stockNum. Any throwable, such as one from a count text that is not a number, is
 * swallowed.
 */
package com.telrilor.shopcart.adapter

import android.view.View

import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.shopcart.R
import com.telrilor.shopcart.holder.ProductView

/**
 * Click on "+": raises the product count by one, up to 50.
 */
internal class ProductAddClick(
    private val holder: ProductView,
    private val productList: ShopCartBean.ProductList,
    private val adapter: LyfShopCartAdapter,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        val holder = holder
        val productList = productList
        val adapter = adapter
        val position = position
        try {
            val number = holder.tv_shopcart_num.text.toString().toInt()
            // At 50 or more only the toast shows, with no request, icon change or click report.
            if (number >= 50) {
                ToastLibUtils.show("最大支持输入50件")
                return
            }
            // A count of 5 with stockNum 5 shows the disabled icon, yet the request for 6 is still
            // sent.
            if (number >= productList.stockNum) {
                holder.btn_shopcart_add.setImageResource(R.drawable.add_btn_background_disable_v2)
            } else {
                holder.btn_shopcart_add.setImageResource(R.drawable.add_btn_background_v2)
            }
            adapter.mShopCartInterface.editShopCartNum(holder, productList, number + 1, productList.name, "" + productList.saleType, 1)

            val positionText = position.toString()
            val mpId = productList.mpId
            val name = productList.name
            val clickName = "商品+1"
            adapter.gwcLocationClick(positionText, mpId, "", name, clickName)
        } catch (e: Throwable) {
            // failures are ignored
        }
    }
}
