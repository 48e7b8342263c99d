/*
 * Gathers every product of every overseas product group and passes them all to checkedAll in one
 * call. Each product is paired with the state read from the clicked view's tag.
 */
package com.telrilor.shopcart.adapter

import android.view.View

import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.shopcart.beans.ShopData

/**
 * Click on the overseas "check all": checks every overseas product with the state taken from the view tag.
 */
internal class OverseasCheckAllClick(
    private val data: ShopData,
    private val adapter: LyfShopCartAdapter
) : (View) -> Unit {
    override fun invoke(v: View) {
        // The as? cast gives null instead of throwing when the tag is not an Int.
        val position = v.tag as? Int
        val productGroups: List<ShopCartBean.ProductGroups> = data.overseas.productGroups
        val productLists = ArrayList<ShopCartBean.ProductList>()
        for (groups in productGroups) {
            productLists.addAll(groups.productList!!)
        }
        // comma separated "mpId-state" pairs
        var isRemoved = ""
        for (i in productLists) {
            isRemoved = isRemoved + i.mpId + "-" + position + ","
        }
        // With no products the string stays empty and no call is made. Otherwise the trailing
        // comma is cut: ids 11 and 12 with tag 1 give "11-1,12-1".
        if (isRemoved.isNotEmpty()) {
            adapter.mShopCartInterface.checkedAll(isRemoved.substring(0, isRemoved.length - 1))
        }
    }
}
