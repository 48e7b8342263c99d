/*
 * Click handler that, when a gift list is present, asks the cart adapter's interface to change
 * gifts for the item's promotion, passing the list and its selectable-gift count.
 */
package com.telrilor.shopcart.adapter

import android.view.View
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.shopcart.beans.ShopData

/** 赠品点击 */
internal class PromotionGiftClick(
    private val giftProductList: ShopCartBean.GiftProductList?,
    private val adapter: LyfShopCartAdapter,
    private val item: ShopData
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A null gift list makes the click do nothing.
        giftProductList?.also {
            adapter.mShopCartInterface.changeGif(item.promotion, it.getCanSelectedGiftsNum(), it, false)
        }
    }
}
