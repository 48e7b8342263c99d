/*
 * Opens a quantity-entry dialog seeded with the count shown in the row, then applies the entered
 * number through editViewUpdateNumber, capped at 50.
 */
package com.telrilor.shopcart.cloudstore.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.shopcart.dialog.ShopCartUpdateNumberDialogFragment
import com.telrilor.shopcart.holder.CloudStoreProductView

internal class UpdateNumberClick(
    private val holder: CloudStoreProductView,
    private val adapter: CloudStoreShopCartAdapter,
    private val productList: ShopCartBean.ProductList,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(p1: View) {
        // Failures are captured by runCatching and discarded, so the dialog simply does not
        // appear. Examples are count text that is not numeric, or an mContext that is not a
        // FragmentActivity.
        runCatching {
            //修改数量
            val shopCartUpdateNumberDialogFragment: ShopCartUpdateNumberDialogFragment =
                ShopCartUpdateNumberDialogFragment.newInstance(holder.tv_shopcart_num.text.toString().toInt())
            shopCartUpdateNumberDialogFragment.setCallBack {
                // Example: entering 80 shows the limit toast and updates to 50. Entering 50 or
                // less passes the value through unchanged.
                if (it > 50) {
                    ToastLibUtils.show("最大支持输入50件哦")
                    adapter.editViewUpdateNumber(productList, holder, position, 50)
                } else {
                    adapter.editViewUpdateNumber(productList, holder, position, it)
                }
            }
            shopCartUpdateNumberDialogFragment.show(
                (p1.context as FragmentActivity).supportFragmentManager,
                shopCartUpdateNumberDialogFragment.tag
            )
        }
    }
}
