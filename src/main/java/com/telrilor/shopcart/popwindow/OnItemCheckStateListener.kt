/*
 * A callback for a product popup: when it shows, when it is dismissed, and when a product's check
 * state changes.
 */
package com.telrilor.shopcart.popwindow

import com.telrilor.library.commons.bean.shopcart.ShopCartBean

interface OnItemCheckStateListener {

    fun onShow()

    fun onDismiss()

    /**
     * Item状态变化回调
     *
     * @param productList 选中的
     */
    fun onItemCheckStateChange(productList: ShopCartBean.ProductList)
}
