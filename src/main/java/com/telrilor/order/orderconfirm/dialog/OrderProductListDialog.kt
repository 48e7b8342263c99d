/*
 * The whole product list of an order at checkout, opened from the footer of the product strip:
 * one row per product with its name, price and count. updateProductList redraws it while open.
 */
package com.telrilor.order.orderconfirm.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.telrilor.library.commons.bean.order.ConfirmOrderBean
import com.telrilor.library.utils.StringUtils

class OrderProductListDialog : DialogFragment() {

    private var productList: List<ConfirmOrderBean.MerchantListEntity.ProductListEntity> = emptyList()
    private var listLayout: LinearLayout? = null

    /** Quick purchase (buy now) changes counts through the buy-now quantity call. */
    var isQuickpurchase = false
    var onQuantityChangedListener: (() -> Unit)? = null

    fun setProductList(list: List<ConfirmOrderBean.MerchantListEntity.ProductListEntity>?) {
        productList = list ?: emptyList()
    }

    fun updateProductList(list: List<ConfirmOrderBean.MerchantListEntity.ProductListEntity>) {
        productList = list
        bindRows()
    }

    fun show(manager: FragmentManager) {
        show(manager, "OrderProductListDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        listLayout = layout
        bindRows()
        return ScrollView(context).apply { addView(layout) }
    }

    private fun bindRows() {
        val layout = listLayout ?: return
        layout.removeAllViews()
        layout.addView(TextView(layout.context).apply { text = "共${productList.sumOf { it.num }}件商品" })
        productList.forEach { product ->
            layout.addView(TextView(layout.context).apply {
                text = "${product.name}  ¥${StringUtils.formatAmount(product.price)}  x${product.num}"
            })
        }
    }
}
