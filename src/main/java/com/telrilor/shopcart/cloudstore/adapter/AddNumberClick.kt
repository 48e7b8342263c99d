/*
 * Handles the plus button of a cart row. It reads the displayed count, stops at 50, and sets the
 * plus button image against stock. It then asks storeShopCarInterface for count+1 and reports the
 * click through two adapter tracking calls.
 */
package com.telrilor.shopcart.cloudstore.adapter

import android.view.View
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.shopcart.R
import com.telrilor.shopcart.holder.CloudStoreProductView

internal class AddNumberClick(
    private val holder: CloudStoreProductView,
    private val productList: ShopCartBean.ProductList,
    private val adapter: CloudStoreShopCartAdapter,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(p1: View) {
        try {
            val num = holder.tv_shopcart_num.text.toString().toInt()
            // At 50 or more the method returns after the toast, so no edit request or tracking
            // happens.
            if (num >= 50) {
                ToastLibUtils.show("最大支持输入50件")
                return
            } else if (num >= productList.stockNum) {//数量已达库存时，加号按钮置灰
                holder.btn_shopcart_add.setImageResource(R.drawable.add_btn_background_disable_v2)
            } else {
                holder.btn_shopcart_add.setImageResource(R.drawable.add_btn_background_v2)
            }
            // Passes 1 as the sixth argument, where the minus handler passes 2.
            adapter.storeShopCarInterface?.editShopcartNum(
                holder,
                productList,
                num + 1,
                productList.name,
                "" + productList.saleType,
                1,
                productList.cartLineMark,
                productList.combineType
            )

            //记录点击商品+1
            adapter.gwcLocationClick(
                position.toString(),
                productList.mpId,
                "",
                productList.name,
                "商品+1"
            )
            adapter.gioOptionCarNumClick(position, productList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
