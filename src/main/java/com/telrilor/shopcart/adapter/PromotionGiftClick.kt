/*
 * Opens gift selection for the promotion through changeGif, passing the first gift list's
 * canSelectedGiftsNum, that list itself and true. A null or empty giftProductList does nothing,
 * and any throwable is swallowed.
 */
package com.telrilor.shopcart.adapter

import android.view.View

import com.telrilor.shopcart.beans.ShopData

/**
 * Click on a promotion's gift entry: opens the gift selection for the first gift list.
 */
internal class PromotionGiftClick(
    private val item: ShopData,
    private val adapter: LyfShopCartAdapter
) : (View) -> Unit {
    override fun invoke(it: View) {
        val item = item
        val adapter = adapter
        try {
            if (item.giftProductList != null && !item.giftProductList.isEmpty()) {
                adapter.mShopCartInterface.changeGif(item.promotion, item.giftProductList[0].canSelectedGiftsNum, item.giftProductList[0], true)
            }
        } catch (e: Throwable) {
            // failures are ignored
        }
    }
}
