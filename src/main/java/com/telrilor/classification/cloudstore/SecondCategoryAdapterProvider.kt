/*
 * Stateless factory object: every invocation builds a fresh SecondCategoryAdapter, so callers
 * never share one.
 */
package com.telrilor.classification.cloudstore

import com.telrilor.classification.cloudstore.adapter.SecondCategoryAdapter

internal object SecondCategoryAdapterProvider : () -> SecondCategoryAdapter {
    override fun invoke(): SecondCategoryAdapter {
        return SecondCategoryAdapter()
    }
}
