/*
 * Builds the bundle for the product detail route from a cart gift product and starts it through
 * JumpUtils. One source page name fills SOURCEPAGE, SOURCEAREA and the first field of the
 * GIOSourcePageInfo parcel, while category, search word and exposure id stay empty.
 */
package com.telrilor.shopcart.adapter

import android.os.Bundle
import android.view.View

import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils

/**
 * Click on a gift product: opens its product detail page.
 */
internal class GiftProductDetailClick(
    private val giftProducts: ShopCartBean.GiftProducts
) : (View) -> Unit {
    override fun invoke(it: View) {
        val bundle = Bundle()
        // Concatenating onto an empty string turns mpId into its text form, whatever its type.
        bundle.putString("MPID", "" + giftProducts.mpId)
        val sourcePageName = "购物车"
        val categoryName = ""
        val searchWord = ""
        val click_code = "APP"
        val exposure_mpid = ""
        bundle.putString("SOURCEPAGE", sourcePageName)
        bundle.putString("SOURCEAREA", sourcePageName)
        bundle.putParcelable(
            "GIO_DATA",
            GIOSourcePageInfo(
                sourcePageName,
                categoryName,
                searchWord,
                click_code,
                exposure_mpid
            )
        )

        JumpUtils.toActivity("lyf://productdetail", bundle)
    }
}
