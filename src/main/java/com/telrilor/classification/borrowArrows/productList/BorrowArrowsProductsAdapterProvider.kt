/*
 * A stateless function object that returns a new BorrowArrowsProductsAdapter, built with a null
 * argument, on every invoke.
 */
package com.telrilor.classification.borrowArrows.productList

import com.telrilor.classification.borrowArrows.productList.adapter.BorrowArrowsProductsAdapter

internal object BorrowArrowsProductsAdapterProvider : () -> BorrowArrowsProductsAdapter {
    override fun invoke(): BorrowArrowsProductsAdapter {
        return BorrowArrowsProductsAdapter(null)
    }
}
