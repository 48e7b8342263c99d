/*
 * Factory that builds a new ProductByCategoryAdapter on every call, always passing null to its
 * constructor.
 */
package com.telrilor.classification.cloudstore

import com.telrilor.classification.cloudstore.adapter.ProductByCategoryAdapter

internal object ProductByCategoryAdapterProvider : () -> ProductByCategoryAdapter {
    override fun invoke(): ProductByCategoryAdapter {
        return ProductByCategoryAdapter(null)
    }
}
