/*
 * A stateless singleton whose every invoke builds a fresh BorrowArrowsListTypeAdapter, so it can
 * be passed wherever a creating function is expected.
 */
package com.telrilor.classification.borrowArrows.productList

import com.telrilor.classification.borrowArrows.productList.adapter.BorrowArrowsListTypeAdapter

/**
 * 供Lazy初始化适配器
 */
internal object BorrowArrowsListTypeAdapterProvider : () -> BorrowArrowsListTypeAdapter {
    override fun invoke(): BorrowArrowsListTypeAdapter {
        return BorrowArrowsListTypeAdapter()
    }
}
